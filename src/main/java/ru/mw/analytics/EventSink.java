/*
 * Callback contract that receives one tracking id and its string parameters for each event.
 */
package ru.mw.analytics;

import java.util.Map;

public interface EventSink {
    void track(String trackingId, Map<String, String> params);
}
