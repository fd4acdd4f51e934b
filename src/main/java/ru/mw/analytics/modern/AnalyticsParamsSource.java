/*
 * Anything that can supply its own tracking params as a map keyed by tracking param.
 */
package ru.mw.analytics.modern;

import java.util.Map;

import ru.mw.analytics.custom.TrackingParam;

public interface AnalyticsParamsSource {
    Map<TrackingParam, String> getParams();
}
