/*
 * Reports push statistics as one tracking event, with the send time in the event's value slot, and
 * passes plain log events on to qLogger. The two methods share no state.
 */
package analytics2

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import ru.mw.analytics.custom.EventTracker
import ru.mw.analytics.custom.TrackingParam
import ru.mw.logger.qLogger

class CustomAnalyticsTracker : AnalyticsTracker {
    override fun sendPushStatistics(action: String?, label: String?, value: String?, context: Context) {
        // The pattern's Z gives an offset such as +0300, with no colon.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault())
        val currentTimestamp = simpleDateFormat.format(Date())
        // Puts a colon two characters before the end, so a trailing +0300 becomes +03:00.
        val offset = StringBuffer(currentTimestamp).insert(currentTimestamp.length - 2, ":").toString()
        val attributes = HashMap<TrackingParam, String>().apply {
            put(TrackingParam.EVENT_CATEGORY, "PUSH STATISTICS")
            put(TrackingParam.EVENT_ACTION, action.orEmpty())
            put(TrackingParam.EVENT_LABEL, label.orEmpty())
            // The value slot carries the formatted send time; the caller's value goes into
            // EXTRA_INFO instead.
            put(TrackingParam.EVENT_VALUE, offset)
            put(TrackingParam.EXTRA_INFO, value.orEmpty())
        }
        // A new EventTracker is built from the given context for each call.
        EventTracker(context).sendMap(attributes)
    }

    override fun logEvent(message: String, details: Map<String, String>) {
        qLogger().log(message, details)
    }
}
