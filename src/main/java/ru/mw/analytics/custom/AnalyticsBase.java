package ru.mw.analytics.custom;

import android.content.Context;

/**
 * Base of screen analytics: events are sent only once a context is attached.
 */
public abstract class AnalyticsBase {

    protected Context context;

    public void attach(Context context) {
        this.context = context;
    }

    protected void sendEvent(String activityClassName, String eventAction, String eventCategory,
                             String eventLabel, String eventValue) {
        new EventTracker(context).send(activityClassName, eventAction, eventCategory, eventLabel,
                eventValue, null, null, null, null);
    }
}
