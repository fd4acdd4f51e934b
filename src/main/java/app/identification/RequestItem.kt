/*
 * Models one identification request row for list display. Value equality over details, identifier
 * and status drives both equals/hashCode and list diffing.
 */
package app.identification

import ru.mw.analytics.custom.TrackingParam
import ru.mw.analytics.modern.AnalyticsParamsSource
import ru.mw.identification.idrequest.list.view.holder.IdRequestStatus
import ru.mw.utils.ui.adapters.Diffable

open class RequestItem(val requestDetails: List<String>, val requestIdentificator: String, val status: IdRequestStatus) : AnalyticsParamsSource, Diffable<Any> {
    /**
     * Two items are equal only when all three fields match. The detail lists are compared element
     * by element, in order.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }
        if (o !is RequestItem) {
            return false
        }
        val that = o
        if (requestDetails != that.requestDetails) return false
        if (requestIdentificator != that.requestIdentificator) return false
        return status == that.status
    }

    override fun hashCode(): Int {
        // This combines the fields in the same order as equals, so equal items hash alike. For
        // example, with field hashes 1, 2 and 3, the result is (1*31+2)*31+3 = 1026.
        return (requestDetails.hashCode() * 31 + requestIdentificator.hashCode()) * 31 + status.hashCode()
    }

    /**
     * Each call returns a new empty map, so the row adds no tracking parameters.
     */
    override fun getParams(): Map<TrackingParam, String> {
        return HashMap<TrackingParam, String>()
    }

    /**
     * Because the item itself is the diff id, any change to a field makes it look like a different
     * row, not an updated one.
     */
    override fun getDiffId(): Any {
        return this
    }
}
