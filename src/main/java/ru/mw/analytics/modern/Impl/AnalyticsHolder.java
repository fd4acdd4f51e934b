/*
 * Holds one process-wide AnalyticsTracker, which a swappable TrackerFactory creates on the first
 * getTracker call. The factory is meant to be replaced from Application.onCreate. A call from
 * anywhere else is only reported to ErrorReporter and still takes effect.
 */
package ru.mw.analytics.modern.Impl;

import android.app.Application;

import androidx.annotation.NonNull;

import mobileservices.ErrorReporter;
import ru.mw.analytics.modern.AnalyticsException;
import ru.mw.analytics.modern.AnalyticsTracker;

public final class AnalyticsHolder {
    private static TrackerFactory factory = new DefaultTrackerFactory();
    private static AnalyticsTracker tracker;

    public static AnalyticsTracker getTracker() {
        if (tracker == null) {
            tracker = factory.createTracker();
        }
        return tracker;
    }

    // Checks whether a method with the given name of a subclass of superClass is on the call stack.
    private static boolean isCalledFrom(@NonNull Class<?> superClass, @NonNull String method){
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        // Walks from the outermost caller toward the current frame and skips the very last
        // element.
        for (int i = elements.length-2; i >=0 ; i--) {
            StackTraceElement element = elements[i];
            try {
                // asSubclass throws when the frame's class is neither superClass nor a subclass of
                // it, so such frames are skipped, as are frames whose class cannot be loaded.
                Class.forName(element.getClassName()).asSubclass(superClass);
                if(method.equals(element.getMethodName())){
                    return true;
                }
            } catch (ClassNotFoundException |ClassCastException e) {

            }
        }
        return false;
    }

    public static void setTrackerFactory(TrackerFactory factory) {
        if(!isCalledFrom(Application.class,"onCreate")) {
            ErrorReporter.logError(new AnalyticsException("AnalyticsException"));
        }
        AnalyticsHolder.factory = factory;
        // A tracker that was already built is rebuilt at once from the new factory, and nothing
        // the old one held is copied over. With no tracker yet, the new factory is used on the
        // next getTracker.
        if (tracker != null) {
            tracker = factory.createTracker();
        }
    }
}
