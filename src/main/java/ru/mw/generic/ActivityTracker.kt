/*
 * Registers application-wide activity lifecycle callbacks and records the class name of each
 * resumed activity into a 30-entry history. On resume, each non-locker activity installs an
 * expired-token listener that sends it to the splash screen or toggles it off, and pausing
 * unregisters the listener. When LockerActivity resumes, the history is searched for an earlier
 * LockerActivity entry from the last 180 seconds. If one is found, an info event with its
 * timestamp and presence time is logged. The lookup runs before the current resume is recorded, so
 * only earlier opens are considered.
 */
package ru.mw.generic

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.auth.retry.ExpiredTokenNotifier
import app.callbacks.ToggleListener
import ru.mw.LockerActivity
import ru.mw.logger.getQLogger
import ru.mw.qlogger.model.EventLevel

object ActivityTracker {

    private const val MAX_HISTORY_SIZE = 30
    /**
     * 180,000 ms is three minutes.
     */
    private const val SUSPICIOUS_REOPEN_WINDOW_MS = 180_000

    /**
     * Guards register so callbacks are installed at most once; the history is cleared at that
     * point.
     */
    private var registered = false
    private var history: ActivityHistory = ActivityHistory(MAX_HISTORY_SIZE)

    @JvmStatic
    fun register(application: Application) {
        if (registered) return
        registered = true
        history.clear()
        application.registerActivityLifecycleCallbacks(object :
            Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

            }

            override fun onActivityStarted(activity: Activity) {

            }

            override fun onActivityResumed(activity: Activity) {

                val isLockerActivity = activity is LockerActivity

                // LockerActivity gets no listener of its own. Each other activity replaces the
                // listener with one bound to itself.
                if (!isLockerActivity) {
                    (activity.application as QiwiApplication)
                        .diComponent
                        .setActivityListener(object : ExpiredTokenNotifier.ActivityListener {
                            override fun onExpired() {
                                updateActivityState(activity)
                            }
                        })
                }

                if (isLockerActivity) {
                    val activityName = LockerActivity::class.java.name
                    // findRecent may also fill in the presence time of the entry it returns, so
                    // the logged value is elapsed time even for an entry still marked 0.
                    val previousEntry = history.findRecent(activityName, SUSPICIOUS_REOPEN_WINDOW_MS.toLong())
                    if (previousEntry != null) {
                        // We detected a suspicious reopen of LockerActivity.
                        getQLogger().i(
                            EventLevel.INFO,
                            "locker-suspicious-reopen",
                            mapOf(
                                "previous-open-timestamp" to previousEntry.timestamp.toString(),
                                "previous-presence-time-ms" to previousEntry.presenceTimeMs.toString(),
                            )
                        )
                    }
                }

                // Every resumed activity is recorded, including LockerActivity. Consecutive
                // resumes of the same class reuse the newest entry.
                val activityName = activity.javaClass.name
                history.add(activityName)
            }

            // Pairs with the listener set in onActivityResumed.
            override fun onActivityPaused(activity: Activity) {
                (activity.application as QiwiApplication)
                    .diComponent
                    .unregisterListener()
            }

            override fun onActivityStopped(activity: Activity) {

            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

            }

            override fun onActivityDestroyed(activity: Activity) {

            }
        })
    }

    /**
     * An activity implementing both types gets both calls, with the splash opened first.
     */
    private fun updateActivityState(activity: Activity) {
        if (activity is QiwiFragmentActivity) {
            activity.openSplash(false)
        }

        if (activity is ToggleListener) {
            activity.onToggled(false)
        }
    }
}
