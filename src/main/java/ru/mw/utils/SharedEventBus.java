package ru.mw.utils;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Subscription;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

/**
 * Buses are shared by id through a static map. A bus stays there until release removes it, and
 * later lookups then create a fresh one.
 */
public class SharedEventBus {

    private static final HashMap<String, SharedEventBus> instances = new HashMap<>();
    private final PublishSubject<Event> bus;
    private CompositeSubscription subscriptions;
    private AtomicInteger refCount = new AtomicInteger(0);
    private final String key;

    /** Creates a bus that is not retained. **/
    public SharedEventBus(String key) {
       this(key, false);
    }

    /** Retrieve a non-retained instance of the bus. */
    public static SharedEventBus getInstance(String eventBusId) {
        synchronized (instances) {
            if (instances.get(eventBusId) == null) {
                instances.put(eventBusId, new SharedEventBus(eventBusId));
            }
            return instances.get(eventBusId);
        }
    }

    /**
     * retained only matters when the bus is created. An existing bus with this id is returned as
     * it is.
     */
    public static SharedEventBus getRetainedInstance(String eventBusId, boolean retained) {
        synchronized (instances) {
            if (instances.get(eventBusId) == null) {
                instances.put(eventBusId, new SharedEventBus(eventBusId, retained));
            }
            return instances.get(eventBusId);
        }
    }

    /**
     * Delivers the payload of the event to the listener if the event has the needed name.
     *
     * @param eventName name of needed event
     * @param listener  listener for receiving needed event
     */
    private static void deliverIfMatch(String eventName, EventListener listener, Event event) {
        // A null event name throws here on delivery.
        if (event.getName().equals(eventName)) {
            listener.onEvent(event.getPayload());
        }
    }
    /**
     * A retained bus starts with a count of 1 and others with 0. Since lookups never increment it,
     * the first release of either kind returns true.
     */
    private boolean isLastReference() {
        return (refCount.intValue() == 0 || refCount.decrementAndGet() == 0);
    }

    public void  release() {
        if (isLastReference()) {
            // Holders of the removed bus keep an unsubscribed instance, while getInstance hands
            // out a new one.
            if (subscriptions != null && subscriptions.hasSubscriptions()) {
                subscriptions.unsubscribe();
            }
            synchronized (instances) {
                instances.remove(key);
            }
        }
    }

    public void subscribe(final String eventName, final EventListener listener) {
        // Every listener receives every event, and deliverIfMatch filters by name. After release
        // the composite is already unsubscribed, so a subscription added here is unsubscribed at
        // once.
        Subscription subscription = bus.subscribe(event -> deliverIfMatch(eventName, listener, event));
        subscriptions.add(subscription);
    }

    public SharedEventBus(String key, boolean retained) {
        if (retained) {
            refCount.incrementAndGet();
        }
        this.key = key;
        this.bus = PublishSubject.create();
        this.subscriptions = new CompositeSubscription();
    }

    public void publish(String eventName, Object object) {
        // PublishSubject delivers only to current subscribers, so events published before a
        // subscribe are lost.
        bus.onNext(new Event(object, eventName));
    }

    /**
     * Send sink to all listeners of event bus.
     * Some listener must call  put(Object) method of value sink.
     * Then your value will be returned.
     */
    public void publishSink(String eventName, ValueSink valueSink) {
        bus.onNext(new Event(valueSink, eventName));
    }

    public interface EventListener<T> {
        void onEvent(T t);
    }

    public interface ValueSink<T> {
        void put(T t);
    }

    private static class Event {
        String name;
        Object payload;

        public Event(Object payload, String name) {
            this.payload = payload;
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public Object getPayload() {
            return payload;
        }
    }

}
