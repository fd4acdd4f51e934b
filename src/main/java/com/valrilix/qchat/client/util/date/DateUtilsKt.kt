/*
 * Helpers for building, comparing and converting java.util.Date values: a UTC calendar builder, a
 * same-calendar-day check in the default zone, and epoch-second, millisecond and ISO-style text
 * conversions.
 */
package com.valrilix.qchat.client.util.date

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone

fun utcDate(
    year: Int,
    month: Int,
    day: Int,
    hour: Int,
    minute: Int,
    second: Int,
    millisecond: Int,
    zoneOffset: Int
): Date {
    val utcTimeZone = TimeZone.getTimeZone("UTC")
    val calendar = GregorianCalendar(utcTimeZone, Locale.US).apply {
        set(Calendar.ZONE_OFFSET, zoneOffset)
        set(Calendar.DST_OFFSET, 0)
        set(year, month - 1, day, hour, minute, second)
        set(Calendar.MILLISECOND, millisecond)
    }
    return calendar.time
}

/**
 * Null on either side gives false; era, year and day-of-year are compared in the default time
 * zone.
 */
fun isSameDay(date1: Date?, date2: Date?): Boolean {
    if (date1 == null || date2 == null) return false

    val calendar1 = Calendar.getInstance().apply { time = date1 }
    val calendar2 = Calendar.getInstance().apply { time = date2 }

    return calendar1.get(Calendar.ERA) == calendar2.get(Calendar.ERA)
            && calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
            && calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR)
}

fun now(): Date = Date()
/**
 * Seconds are scaled to milliseconds, e.g. 1700000000 becomes 1700000000000.
 */
fun fromUnixSeconds(timestamp: Long): Date = Date(timestamp * 1000)
/**
 * Uses the default time zone and locale; XXX writes the offset as Z or like +02:00.
 */
fun Date.toIsoString(): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX").format(this)

/** Whole seconds since the epoch (what the chat server and database keep). */
fun Date.toUnixSeconds(): Long = time / 1000

/** Milliseconds since the epoch. */
fun Date.toEpochMillis(): Long = time
