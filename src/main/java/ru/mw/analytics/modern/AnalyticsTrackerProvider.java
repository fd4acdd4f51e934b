/*
 * Gives access to an analytics tracker for whatever holds one.
 */
package ru.mw.analytics.modern;

public interface AnalyticsTrackerProvider {
    AnalyticsTracker getTracker();
}
