/*
 * Appends TestAnalytics, GAnalytics and GTMAnalytics to the given list in that order, without
 * clearing it first.
 */
package ru.mw.analytics;

import java.util.ArrayList;

import ru.mw.analytics.custom.TestAnalytics;

class AnalyticsPopulator {
    static void populate(ArrayList<IAnalytics> destination) {
        destination.add(new TestAnalytics());
        destination.add(new GAnalytics());
        destination.add(new GTMAnalytics());
    }
}
