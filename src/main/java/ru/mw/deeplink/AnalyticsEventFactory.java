/*
 * Builds an analytics item from a deep link URI and its parameters.
 */
package ru.mw.deeplink;

import java.util.Map;

import ru.mw.analytics.modern.AnalyticsItem;

public interface AnalyticsEventFactory {
    AnalyticsItem createAnalyticsEvent(String uri, Map<String, String> parameters);
}
