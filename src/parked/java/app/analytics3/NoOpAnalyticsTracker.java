package app.analytics3;

import java.util.Map;

import ru.mw.analytics.EventSink;

import annotation.source.d_2;

import app.analytics7.AnalyticsEventSink;

/**
 * Every method discards its input. getScreenName returns an empty string, never null.
 */
public class NoOpAnalyticsTracker implements AnalyticsEventSink, EventSink {

    @Override
    public void trackEvent(@d_2 String what, @d_2 String description) {
    }

    @Override
    public String getScreenName() {
        return "";
    }

    @Override
    public void setSessionId(@d_2 String id) {
        // stub
    }

    @Override
    public void track(String name, Map<String, String> customAttrs) {

    }
}
