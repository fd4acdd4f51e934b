/*
 * Converts durations between java.time and kotlin.time.
 */
package app.time2

import java.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

object DurationConversions {
    @SinceKotlin("1.6")
    public inline fun Duration.toKotlinDuration(): kotlin.time.Duration {
        // Java keeps nano in 0..999999999 even for negative durations, so -0.5s is seconds -1 plus
        // nano 500000000, summing to -0.5s.
        return seconds.toDuration(DurationUnit.SECONDS) + nano.toDuration(DurationUnit.NANOSECONDS)
    }

    @SinceKotlin("1.6")
    public inline fun kotlin.time.Duration.toJavaDuration(): Duration {
        // Duration.ofSeconds normalizes the nanosecond part, including a negative one.
        return toComponents { seconds, nanoseconds ->
            Duration.ofSeconds(seconds, nanoseconds.toLong())
        }
    }
}
