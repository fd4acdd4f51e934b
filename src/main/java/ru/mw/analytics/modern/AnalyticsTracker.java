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
}
