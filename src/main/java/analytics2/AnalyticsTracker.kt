/*
 * Contract for reporting push statistics and logging named events with string details.
 */
package analytics2

import android.content.Context

interface AnalyticsTracker {
    fun sendPushStatistics(action: String?, label: String?, value: String?, context: Context)
    fun logEvent(message: String, details: Map<String, String>)
}
