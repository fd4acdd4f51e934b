package app.time

import org.joda.time.DateTimeZone
import org.joda.time.c_2
import org.joda.time.format.j_2

/**
 * The private constructor means instances come only from now or parse.
 */
class UtcTimestamp private constructor(private val value: c_2) {
    companion object {
        fun now(): UtcTimestamp {
            return UtcTimestamp(c_2.now())
        }

        fun parse(isoString: String): UtcTimestamp {
            return UtcTimestamp(c_2.parse(isoString))
        }
    }

    override fun toString(): String {
        // Output is always rendered in UTC, whatever zone the parsed value held.
        return j_2.B().print(value.toDateTime(DateTimeZone.UTC))
    }

    fun getEpochMillis() = value.toDateTime(DateTimeZone.UTC).millis
}
