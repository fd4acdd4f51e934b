/*
 * Abstract source of the tracker that AnalyticsHolder hands out.
 */
package ru.mw.analytics.modern.Impl;

import ru.mw.analytics.modern.AnalyticsTracker;

public abstract class TrackerFactory {
    public abstract AnalyticsTracker createTracker();
}
