/*
 * Tracker whose methods ignore all arguments and do nothing, used where tracking is off.
 */
package analytics2

import android.content.Context

class NoOpAnalyticsTracker : AnalyticsTracker {
    override fun sendPushStatistics(action: String?, label: String?, value: String?, context: Context) {}
    override fun logEvent(message: String, details: Map<String, String>) {}
}
