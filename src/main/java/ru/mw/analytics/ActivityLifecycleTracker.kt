/*
 * Stores each resumed activity in the shared FragmentAnalytics instance as a weak reference, so
 * its logging methods can find the screen in front; all other lifecycle callbacks do nothing.
 */
package ru.mw.analytics

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

// Трекер для сбора информации о всех активитях
class ActivityLifecycleTracker(val kitAnalytics: FragmentAnalytics) : Application.ActivityLifecycleCallbacks {
    override fun onActivityResumed(activity: Activity) {
        // Each resume replaces the previous reference. The weak reference lets a finished activity
        // be collected. This must run before FragmentAnalytics logs anything, because its field is
        // lateinit.
        kitAnalytics.currentActivityReference = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

}
