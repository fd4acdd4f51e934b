package ru.mw.analytics.modern.Impl;

import ru.mw.analytics.modern.AnalyticsTracker;

/**
 * The name Main gives the app's analytics tracker: {@link AnalyticsHolder#getTracker()}.
 */
public final class AnalyticsHub {

    private AnalyticsHub() {
    }

    public static AnalyticsTracker getInstance() {
        return AnalyticsHolder.getTracker();
    }
}
