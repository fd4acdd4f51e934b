/*
 * Collects the values for one analytics event from several observables, each giving a key and
 * value pair, and sends the combined map to every sink under the event name a subclass supplies.
 * The constructor zips the sources into one map stream. dispatch() subscribes to it on the shared
 * single-thread scheduler, delivers on a new thread, and calls track on each sink returned by
 * getLoggers().
 */
package ru.mw.analytics.event;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import ru.mw.analytics.custom.CustomAnalyticsTracker;
import ru.mw.analytics.external.ExternalAnalyticsLogger;
import ru.mw.analytics.EventSink;
import ru.mw.utils.Utils;

import rx.Observable;
import rx.Observer;
import rx.Scheduler;
import rx.functions.FuncN;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public abstract class AnalyticsEventDispatcher {

    /**
     * Built once in the constructor; dispatch() subscribes to it anew each time it is called.
     */
    Observable<Map<String, String>> eventObservable;
    private static final Scheduler SHARED_SCHEDULER = Schedulers.from(Executors.newSingleThreadExecutor());
    /**
     * All instances share one single-thread executor for subscription.
     */
    Scheduler scheduler = SHARED_SCHEDULER;
    /**
     * Holds dispatch subscriptions. Both callbacks clear it, which unsubscribes every pending
     * dispatch of this instance, not just the one that fired.
     */
    CompositeSubscription subscriptions = new CompositeSubscription();

    public AnalyticsEventDispatcher() {
        this(Observable.just(Utils.newPair("","")));
    }

    public void dispatch() {
        subscriptions.add(
                eventObservable
                        .subscribeOn(scheduler)
                        .observeOn(Schedulers.newThread())
                        .subscribe(new Observer<Map<String, String>>() {
                            @Override
                            public void onNext(Map<String, String> params) {
                                for (EventSink sink : getLoggers()) {
                                    sink.track(getEventName(), params);
                                }
                                // Clearing after the first map means later zipped emissions, if
                                // any, are not delivered.
                                subscriptions.clear();
                            }

                            @Override
                            public void onError(Throwable e) {
                                Utils.logDebug("", e.getLocalizedMessage());
                                subscriptions.clear();
                            }

                            @Override
                            public void onCompleted() {
                            }
                        }
                )
        );
    }

    /**
     * Builds a new list with new sink instances on every call, so sinks keep no state between
     * events; subclasses can override this to change the targets.
     */
    protected List<EventSink> getLoggers() {
        List<EventSink> sinks = new ArrayList<>();
        sinks.add(new ExternalAnalyticsLogger());
        sinks.add(new CustomAnalyticsTracker());
        return sinks;
    }

    protected abstract String getEventName();

    @SuppressWarnings("unchecked")
    public AnalyticsEventDispatcher(Observable<Pair<String, String>>... observables) {
        List<Observable<Pair<String, String>>> obs = new ArrayList<>();
        for (Observable<Pair<String, String>> o : observables) {
            // Each source is buffered against backpressure and moved to the computation scheduler
            // before zipping.
            obs.add(o.onBackpressureBuffer().observeOn(Schedulers.computation()));
        }
        // Zip waits for one pair from every source; for example, sources giving (a,1) and (b,2)
        // yield {a=1, b=2}. Pairs with the same key collapse, and the later argument wins.
        this.eventObservable = Observable.zip(obs, new FuncN<Map<String, String>>() {
            @Override
            public Map<String, String> call(Object... args) {
                Map<String, String> m = new HashMap<>();
                for (Object o : args) {
                    Pair<String, String> p = (Pair<String, String>) o;
                    m.put(p.first, p.second);
                }
                return m;
            }
        });
    }
}
