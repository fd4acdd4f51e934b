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
}
