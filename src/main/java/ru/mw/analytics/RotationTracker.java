/*
 * Uses activity lifecycle callbacks to tie one OrientationTimer to each activity class, keyed by
 * simple class name in an insertion-ordered LinkedMap. A timer is created when an activity starts;
 * when it pauses, the timer is finished, which sends its event, and removed. Neither step happens
 * while the activity is changing configurations. On resume during a configuration change, the
 * stored timer is told the new orientation. All state is static, so only the first register call
 * installs callbacks.
 */
package ru.mw.analytics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import org.apache.commons.collections4.map.LinkedMap;

public class RotationTracker {
    /**
     * Null until register runs; two activities of the same class share one key.
     */
    private static LinkedMap<String, OrientationTimer> orientationTimers;
    private static boolean initialized = false;

    public static void register(Application application)
    {
        if (initialized)
            return;
        else
            initialized = true;

        orientationTimers = new LinkedMap<>();

        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }



            @Override
            public void onActivityDestroyed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {
                stopTimer(activity);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                updateActivityOrientation(activity, activity.getResources().getConfiguration().orientation);
            }


            @Override
            public void onActivityStarted(Activity activity) {
                onActivityStarted2(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }
        });
    }

    public static void updateLatestOrientation(int newOrientation)
    {
        // Does nothing before register or when no timers are held; otherwise it updates the most
        // recently inserted timer.
        if (orientationTimers != null && !orientationTimers.isEmpty())
            orientationTimers.get(orientationTimers.lastKey()).updateOrientation(newOrientation);
    }

    public static void updateActivityOrientation(Activity activity, int newOrientation)
    {
        if (activity.isChangingConfigurations()) {
            // Expects a timer stored under the activity's simple class name; otherwise get returns
            // null and the call throws.
            orientationTimers.get(activity.getClass().getSimpleName()).updateOrientation(newOrientation);
        }
    }

    private static void startTimer(Activity activity) {
        // An existing key is left alone, so a second activity of the same class reuses the first
        // one's timer.
        if (!activity.isChangingConfigurations() && !orientationTimers.containsKey(activity.getClass().getSimpleName())) {
            orientationTimers.put(activity.getClass().getSimpleName(), new OrientationTimer());
            orientationTimers.get(activity.getClass().getSimpleName()).onOrientationChanged(activity.getResources().getConfiguration().orientation);
        }
    }

    private static void stopTimer(Activity activity) {
        if (!activity.isChangingConfigurations() && orientationTimers.containsKey(activity.getClass().getSimpleName())) {
            orientationTimers.get(activity.getClass().getSimpleName()).finishSession(activity.getClass().getSimpleName(), activity);
            orientationTimers.remove(activity.getClass().getSimpleName());
        }
    }

    static void onActivityStarted2(Activity activity) {
        startTimer(activity);
    }
}
