/*
 * Fans each tracking call out to every registered AnalyticsReporter by posting one task per
 * reporter to an AnalyticsExecutor, so the reporter calls run there rather than in the caller. It
 * also keeps a registry of objects keyed by their exact runtime class, which observeEvents reads
 * and fills on demand by reflection.
 */
package ru.mw.analytics.modern.Impl;

import android.content.Context;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.mw.analytics.custom.AnalyticsExecutor;
import ru.mw.analytics.custom.TrackingParam;
import ru.mw.analytics.modern.AnalyticsParamsSource;
import ru.mw.analytics.modern.AnalyticsReporter;
import ru.mw.analytics.modern.AnalyticsTracker;

import rx.Observable;

public class DefaultAnalyticsTracker implements AnalyticsTracker {
    /**
     * Reporters are kept in the order withReporter added them, and duplicates are kept, so a
     * reporter added twice gets every event twice.
     */
    private List<AnalyticsReporter> listeners = new ArrayList<>();
    private final AnalyticsExecutor dispatcher = new AnalyticsExecutor();
    /**
     * Keyed by the registered object's getClass(), so lookups and unregister match only the exact
     * runtime class and never a supertype.
     */
    public Map<Class<? extends Object>, Object> instances = new HashMap<>();

    /**
     * Package-private, so instances come from DefaultTrackerFactory.
     */
    DefaultAnalyticsTracker() {}

    @Override
    public void trackEvent(Context context, String state, @Nullable Map<TrackingParam, String> params) {
        for (AnalyticsReporter listener : listeners) {
            post(() -> dispatchEvent(listener, context, state, params));
        }
    }

    @Override
    public void trackWithParams(Context context, String key, @Nullable AnalyticsParamsSource source) {
        for (AnalyticsReporter listener : listeners) {
            post(() -> dispatchEventWithData(listener, context, key, source));
        }
    }

    @Override
    public <T> Observable<T> observeEvents(Class<T> clazz) {
        // A registered instance is emitted as it is. Otherwise one is built with the class's
        // no-argument constructor, registered for later calls and emitted. If construction fails,
        // the stack trace is printed and the stream completes empty.
        Object o = instances.get(clazz);
        if (o != null) {
            return Observable.just((T) o);
        } else {
            try {
                T t = clazz.newInstance();
                    register(t);
                    return Observable.just(t);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return Observable.empty();
    }

    @Override
    public void trackWithContext(Context context, @Nullable AnalyticsParamsSource source) {
        for (AnalyticsReporter listener : listeners) {
            post(() -> dispatchSession(listener, context, source));
        }
    }

    private void post(Runnable runnable) {
        dispatcher.execute(runnable);
    }

    private static void dispatchEvent(AnalyticsReporter reporter, Context context, String state, Map<TrackingParam, String> params) {
        reporter.trackEvent(context, state, params);
    }

    /**
     * getParams() runs inside the posted task, so the params are read when the executor reaches
     * the task, not when the event was tracked.
     */
    private static void dispatchEventWithData(AnalyticsReporter reporter, Context context, String name, AnalyticsParamsSource dataSource) {
        reporter.trackEvent(context, name, dataSource.getParams());
    }

    private static void dispatchSession(AnalyticsReporter reporter, Context context, AnalyticsParamsSource dataSource) {
        reporter.trackParams(context, dataSource.getParams());
    }

    @Override
    public void register(Object object) {
        instances.put(object.getClass(), object);
    }

    @Override
    public AnalyticsTracker withReporter(AnalyticsReporter reporter) {
        // Returns this so that several reporters can be chained onto one tracker.
        listeners.add(reporter);
        return this;
    }

    @Override
    public void unregister(Class clazz) {
        instances.remove(clazz);
    }
}
