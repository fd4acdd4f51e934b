/*
 * Receives tracked data: one call reports a named event with params, the other reports params
 * alone; either map may be null.
 */
package ru.mw.analytics.modern;

import android.content.Context;

import androidx.annotation.Nullable;

import java.util.Map;

import ru.mw.analytics.custom.TrackingParam;

public interface AnalyticsReporter {
    void trackEvent(Context context, String event, @Nullable Map<TrackingParam, String> params);
    void trackParams(Context context, @Nullable Map<TrackingParam, String> params);
}
