package com.valrilix.qchat.client.util.date

import java.util.Date

/**
 * Reads the ISO 8601 date-times of the chat server ("2023-05-01T12:34:56.123456+03:00", with "Z" or
 * no offset for UTC, and any number of fraction digits, of which milliseconds are kept) into a
 * Date through utcDate. Written from its user (IsoDateSerializer). Throws IllegalArgumentException
 * on any other text.
 */
internal class DateParser {

    fun parse(value: String): Date {
        val match = requireNotNull(ISO_DATE.matchEntire(value.trim())) { "Not an ISO date: $value" }
        val (year, month, day, hour, minute, second) = match.destructured
        val fraction = match.groupValues[7]
        val millisecond = (fraction + "000").take(3).toInt()
        val zone = match.groupValues[8]
        val zoneOffset = if (zone.isEmpty() || zone == "Z" || zone == "z") {
            0
        } else {
            val sign = if (zone[0] == '-') -1 else 1
            val digits = zone.substring(1).replace(":", "")
            val hours = digits.take(2).toInt()
            val minutes = digits.drop(2).ifEmpty { "0" }.toInt()
            sign * (hours * 60 + minutes) * 60_000
        }
        return utcDate(
            year.toInt(), month.toInt(), day.toInt(),
            hour.toInt(), minute.toInt(), second.toInt(),
            millisecond, zoneOffset
        )
    }

    private companion object {
        val ISO_DATE = Regex(
            """(\d{4})-(\d{2})-(\d{2})[T ](\d{2}):(\d{2}):(\d{2})(?:[.,](\d+))?(Z|z|[+-]\d{2}(?::?\d{2})?)?"""
        )
    }
}
