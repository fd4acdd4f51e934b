/*
 * Accumulates how long one screen session spends in portrait and in landscape, using one Stopwatch
 * per orientation. updateOrientation restarts the stopwatch for the new orientation and stops the
 * other one, adding each closed interval to its running total. finishSession closes both
 * stopwatches, sends a "Device rotated" event through AnalyticsHolder if either total is long
 * enough, and zeroes the totals for the next session.
 */
package ru.mw.analytics;

import android.content.Context;
import android.content.res.Configuration;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import ru.mw.actor.Stopwatch;
import ru.mw.analytics.custom.TrackingParam;
import ru.mw.analytics.modern.Impl.AnalyticsHolder;

public class OrientationTimer {
    private int portraitTime = 0;
    private int landscapeTime = 0;

    private Stopwatch portraitStopwatch = new Stopwatch("STOPWATCH_PORTRAIT");
    private Stopwatch landscapeStopwatch = new Stopwatch("STOPWATCH_LANDSCAPE");

    private void sendRotationEvent(String className, Context context) {
        // toSeconds truncates to whole seconds, so this test passes only from 2 s upward: 1999 ms
        // becomes 1, which is not above 1.5.
        boolean sending = TimeUnit.MILLISECONDS.toSeconds(landscapeTime) > 1.5 || TimeUnit.MILLISECONDS.toSeconds(portraitTime) > 1.5;
        if (sending) {
            Map<TrackingParam,String> params = new HashMap<>();
            String landscapeValue = String.valueOf(TimeUnit.MILLISECONDS.toSeconds(landscapeTime));
            String portraitValue  = String.valueOf(TimeUnit.MILLISECONDS.toSeconds(portraitTime));
            params.put(TrackingParam.ACTIVITY_CLASSNAME, className);
            params.put(TrackingParam.EVENT_LABEL, "Orientation");
            // Portrait seconds go into the action slot and landscape seconds into the category
            // slot.
            params.put(TrackingParam.EVENT_ACTION, portraitValue);
            params.put(TrackingParam.EVENT_CATEGORY, landscapeValue);
            AnalyticsHolder.getTracker().trackEvent(
                    context,
                    "Device rotated",
                    params);
        }
    }


    public OrientationTimer() {
    }

    public void updateOrientation(int orientation) {
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Restarting a portrait stopwatch that is already running returns the time so far, so
            // repeated portrait reports lose no time.
            portraitTime += portraitStopwatch.start("CNT_PORTRAIT");
            if (landscapeStopwatch.isRunning())
                landscapeTime += landscapeStopwatch.stop();
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscapeTime += landscapeStopwatch.start("CNT_LANDSCAPE");
            if (portraitStopwatch.isRunning())
                portraitTime += portraitStopwatch.stop();
        }
    }



    public void finishSession(String className, Context context) {
        // stop() returns 0 for a stopwatch that is not running, so both totals can be updated
        // whatever state the stopwatches are in.
        portraitTime += portraitStopwatch.stop();
        landscapeTime += landscapeStopwatch.stop();
        sendRotationEvent(className, context);
        portraitTime = 0;
        landscapeTime = 0;
    }

    public void onOrientationChanged(int newOrientation) {
            updateOrientation(newOrientation);
    }
}
