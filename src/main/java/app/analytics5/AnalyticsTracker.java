/*
 * Declares a tracker that is started with a Context, sends category/action/label/value events and
 * stores a tracking opt-in flag under a key.
 */
package app.analytics5;

import android.content.Context;

public interface AnalyticsTracker {
    void start(Context context);

    void sendEvent(Context context, final String category, final String action, final String label, final Long value);

    void setOptIn(Context context, final String key, final boolean isDisableTracking);
}
