/*
 * Wraps a Joda DateTime, created either now or parsed from ISO text. It always renders and
 * measures it in UTC.
 */
package app.time

import org.joda.time.DateTimeZone
import org.joda.time.DateTime
import org.joda.time.format.ISODateTimeFormat

class UtcTimestamp private constructor(private val value: DateTime) {
    companion object {
        fun now(): UtcTimestamp {
            return UtcTimestamp(DateTime.now())
        }

        fun parse(isoString: String): UtcTimestamp {
            // The parsed offset is kept. For example, "2000-01-01T03:00+03:00" prints back as
            // "2000-01-01T00:00:00.000Z".
            return UtcTimestamp(DateTime.parse(isoString))
        }
    }

    override fun toString(): String {
        return ISODateTimeFormat.dateTime().print(value.toDateTime(DateTimeZone.UTC))
    }

    /**
     * Epoch millis are the same in any zone, so the UTC conversion does not change the result.
     */
    fun getEpochMillis() = value.toDateTime(DateTimeZone.UTC).millis
}
