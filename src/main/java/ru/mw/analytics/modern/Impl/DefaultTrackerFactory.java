/*
 * AnalyticsHolder's initial factory. Every call builds a new DefaultAnalyticsTracker with no
 * reporters.
 */
package ru.mw.analytics.modern.Impl;

import ru.mw.analytics.modern.AnalyticsTracker;

public class DefaultTrackerFactory extends TrackerFactory {
    @Override
    public AnalyticsTracker createTracker() {
        return new DefaultAnalyticsTracker();
    }
}
