// Stand-in for com.google.android.gms.analytics.Tracker (play-services-analytics, not served by the
// registry). No analytics server is reached: a hit is logged with its tracking id.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

    private final String trackingId;
    private boolean exceptionReporting;
    private boolean autoActivityTracking;
    private double sampleRate = 100.0;
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void enableExceptionReporting(boolean enable) {
        exceptionReporting = enable;
    }

    public void enableAutoActivityTracking(boolean enable) {
        autoActivityTracking = enable;
    }

    public void setSampleRate(double sampleRate) {
        this.sampleRate = sampleRate;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> params) {
        Log.d("Tracker", trackingId + " " + screenName + " " + params);
    }
}
