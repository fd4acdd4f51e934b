// Stand-in for com.google.android.gms.analytics.GoogleAnalytics (Google Analytics,
// play-services-analytics, not served by the registry). Only what GAnalytics calls: one instance
// per process that makes trackers.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
