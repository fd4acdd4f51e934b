/*
 * Start and end of a limit's period, mapped by Jackson as plain strings.
 */
package ru.mw.velteFen.model.limits

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonProperty

data class Interval(
        @JsonProperty("dateFrom")
        @field:JsonFormat(pattern = Interval.DATE_TIME_FORMAT)
        val dateFrom: String,

        @JsonProperty("dateTill")
        @field:JsonFormat(pattern = Interval.DATE_TIME_FORMAT)
        val dateTill: String
) {

    companion object {
        /**
         * The pattern expects a date, a literal T, the time to seconds, and a numeric zone offset
         * such as +0300.
         */
        const val DATE_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ"
    }
}
