/*
 * Seeds the given tracker list with the default providers, which here is a single
 * CustomAnalyticsTracker appended to the end of the list.
 */
package ru.mw.analytics;

import java.util.ArrayList;

import ru.mw.analytics.custom.CustomAnalyticsTracker;

class AnalyticsProviders {

    static void registerDefaultProviders(ArrayList<AnalyticsTracker> registeredAnalyticsTrackers) {
        registeredAnalyticsTrackers.add(new CustomAnalyticsTracker());
    }
}
