/*
 * Named in-process event buses: getInstance returns one shared bus per name, and each bus is
 * backed by a single PublishSubject that carries typed events to listeners subscribed for that
 * type. close removes every subscription made through the bus and drops the bus from the registry,
 * so the next getInstance with that name builds a fresh bus.
 */
package ru.mw.utils;

import java.util.HashMap;

import rx.Subscription;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

public class TinyEventBus {

    private static final HashMap<String, TinyEventBus> instances = new HashMap<>();
    private final String name;
    private final PublishSubject<Event> events;
    private CompositeSubscription subscriptions;

    public static TinyEventBus getInstance(String name) {

        synchronized (TinyEventBus.instances) {
            if (TinyEventBus.instances.get(name) == null) {
                TinyEventBus.instances.put(name, new TinyEventBus(name));
            }
        }

        return TinyEventBus.instances.get(name);

    }

    public TinyEventBus(String name) {
        this.name = name;
        this.events = PublishSubject.create();
        this.subscriptions = new CompositeSubscription();
    }

    public void subscribe(final String type, final EventListener listener) {
        Subscription subscription = events.subscribe(
                event -> {
                    final Event evt = (Event) event;
                    // Every listener sees every post and filters by type, so post needs a non-null
                    // type; listeners run on the posting thread.
                    if (evt.getType().equals(type)) listener.onEvent(evt.getData());
                }
        );
        subscriptions.add(subscription);
    }


    /**
     * Only listeners already subscribed receive the event, because PublishSubject does not replay.
     */
    public void post(String type, Object data) {
        events.onNext(new Event(data, type));
    }

    /**
     * The Getter itself becomes the event data, so listeners for this type receive the Getter
     * object.
     */
    public void post(String type, Getter getter) {
        events.onNext(new Event(getter, type));
    }

    public void close() {
        subscriptions.unsubscribe();
        synchronized (instances) {
            TinyEventBus.instances.remove(name);
        }
    }

    public interface EventListener<T> {
        void onEvent(T data);
    }

    public interface Getter<T> {
        void accept(T data);
    }

    static class Event {
        Object data;
        String type;

        public Event(Object data, String type) {
            this.data = data;
            this.type = type;
        }

        public Object getData() {
            return data;
        }

        public String getType() {
            return type;
        }
    }
}
