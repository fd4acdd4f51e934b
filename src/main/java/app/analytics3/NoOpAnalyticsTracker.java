/*
 * Implements both analytics sink interfaces with empty bodies, so events, session ids and tracked
 * names are dropped, and getScreenName always returns the empty string.
 */
package app.analytics3;

import java.util.Map;

import ru.mw.analytics.EventSink;

import org.jetbrains.annotations.NotNull;

import app.analytics7.AnalyticsEventSink;

public class NoOpAnalyticsTracker implements AnalyticsEventSink, EventSink {

    @Override
    public void trackEvent(@NotNull String what, @NotNull String description) {
    }

    @Override
    public String getScreenName() {
        return "";
    }

    @Override
    public void setSessionId(@NotNull String id) {
        // stub
    }

    @Override
    public void track(String name, Map<String, String> customAttrs) {

    }
}
