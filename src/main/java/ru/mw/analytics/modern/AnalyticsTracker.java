package ru.mw.analytics.modern;

import android.content.Context;

import androidx.annotation.Nullable;

import java.util.Map;

import ru.mw.analytics.custom.TrackingParam;

import rx.Observable;

/**
 * Both params and paramsSource may be null, so implementations must cope with a missing map or
 * source.
 */
public interface AnalyticsTracker {

    void trackEvent(Context context, String eventType, @Nullable Map<TrackingParam, String> params);

    void trackWithParams(Context context, String eventType, @Nullable AnalyticsParamsSource paramsSource);

    void trackWithContext(Context context, @Nullable AnalyticsParamsSource paramsSource);

    AnalyticsTracker withReporter(AnalyticsReporter reporter);

    void register(Object receiver);

    void unregister(Class receiverType);

    <T> Observable<T> observeEvents(Class<T> receiverType);

    /**
     * The form most screens call: an event of a type with its data, which is an item (an
     * {@link AnalyticsParamsSource}), a map of params, or nothing.
     */
    @SuppressWarnings("unchecked")
    default void track(Context context, String eventType, @Nullable Object data) {
        if (data instanceof AnalyticsParamsSource) {
            trackWithParams(context, eventType, (AnalyticsParamsSource) data);
        } else if (data instanceof Map) {
            trackEvent(context, eventType, (Map<TrackingParam, String>) data);
        } else {
            trackEvent(context, eventType, null);
        }
    }

    /** An item that names its own event. */
    default void track(Context context, @Nullable AnalyticsParamsSource item) {
        trackWithContext(context, item);
    }

    /** The other names the screens give {@link #register}, {@link #observeEvents} and {@link #unregister}. */
    default void begin(Object receiver) {
        register(receiver);
    }

    default void prepareFor(Object receiver) {
        register(receiver);
    }

    default <T> Observable<T> observe(Class<T> receiverType) {
        return observeEvents(receiverType);
    }

    default <T> Observable<T> observeFor(Class<T> receiverType) {
        return observeEvents(receiverType);
    }

    default void clear(Class receiverType) {
        unregister(receiverType);
    }

    /** The same as {@link #track(Context, String, Object)}. */
    default void logEvent(Context context, String eventType, @Nullable Object data) {
        track(context, eventType, data);
    }

    /** The same as {@link #track(Context, AnalyticsParamsSource)}: an item that names its own event. */
    default void logEvent(Context context, @Nullable AnalyticsParamsSource item) {
        trackWithContext(context, item);
    }

    default void logExpandedEvent(Context context, @Nullable AnalyticsParamsSource item) {
        trackWithContext(context, item);
    }

    default void send(Context context, @Nullable AnalyticsParamsSource item) {
        trackWithContext(context, item);
    }

    default void sendEvent(Context context, @Nullable AnalyticsParamsSource item) {
        trackWithContext(context, item);
    }

    default void report(Context context, @Nullable AnalyticsParamsSource item) {
        trackWithContext(context, item);
    }

    default void reportEvent(Context context, @Nullable AnalyticsParamsSource item) {
        trackWithContext(context, item);
    }

    /** The same as {@link #track(Context, String, Object)}. */
    default void sendEvent(Context context, String eventType, @Nullable Object data) {
        track(context, eventType, data);
    }

    default void reportEvent(Context context, String eventType, @Nullable Object data) {
        track(context, eventType, data);
    }

    default void sendWithAction(Context context, String eventType, @Nullable Object data) {
        track(context, eventType, data);
    }

    default void trackItem(Context context, String eventType, @Nullable Object data) {
        track(context, eventType, data);
    }

    /** The same as {@link #observeEvents} and {@link #unregister}. */
    default <T> Observable<T> getAnalytics(Class<T> receiverType) {
        return observeEvents(receiverType);
    }

    default <T> Observable<T> observeAnalytics(Class<T> receiverType) {
        return observeEvents(receiverType);
    }

    default void remove(Class receiverType) {
        unregister(receiverType);
    }

    default void reset(Class receiverType) {
        unregister(receiverType);
    }
}
