package app.util.math

import kotlin.math.roundToInt
import kotlin.math.roundToLong

/**
 * Linearly interpolate between two floats.
 * [start] and [stop] are values to interpolate between, and [fraction] is the value to
 * interpolate by with 0.0 at [start] and 1.0 at [stop]
 *
 * Callers can ensure the result is clamped by using coerceIn() immediately after the function returns.
 */
fun lerpFloat(start: Float, stop: Float, fraction: Float) = (1.0f - fraction) * start + fraction * stop

/**
 * Linearly interpolate between two integers, giving [start] at a [fraction] of 0.0 and
 * [stop] at 1.0. The result is rounded to the nearest integer.
 *
 * Callers can ensure the result is clamped by using coerceIn() immediately after the function returns.
 */
fun lerpInt(start: Int, stop: Int, fraction: Float): Int =
    start + ((stop - start).toDouble() * fraction).roundToInt()

/**
 * Linearly interpolate between two longs, giving [start] at a [fraction] of 0.0 and
 * [stop] at 1.0. The result is rounded to the nearest long.
 *
 * Callers can ensure the result is clamped by using coerceIn() immediately after the function returns.
 */
fun lerpLong(start: Long, stop: Long, fraction: Float): Long =
    start + ((stop - start).toDouble() * fraction).roundToLong()
