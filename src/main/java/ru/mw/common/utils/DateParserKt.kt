/*
 * Two parsers take the first day.month.year match in a string, with years from 1900 to 2099, and
 * return either a GMTDate at midnight or a LocalDate; both return null when nothing matches.
 */
package ru.mw.common.utils

import kotlinx.datetime.LocalDate
import io.ktor.util.date.GMTDate
import io.ktor.util.date.Month

fun String.parseDateToCalendar(): GMTDate? {
    // The separators are unescaped regex dots, so any character matches, e.g. "05/03/2021" yields
    // day 05 and month 03.
    val PATTERN_DATE = "(0?[1-9]|[12][0-9]|3[01]).(0?[1-9]|1[012]).((19|20)\\d{2})"
    val regex = Regex(PATTERN_DATE)
    val match = regex.find(this) ?: return null

    val (date, month, year) = match.destructured

    val dateYear: Int = year.toInt()
    // Month.from takes a zero-based index, so month 3 becomes index 2.
    val dateMonth = Month.from(month.toInt() - 1)
    val dateDay: Int = date.toInt()

    return GMTDate(0, 0, 0, dateDay, dateMonth, dateYear)
}

fun String.parseLocalDate(): LocalDate? {
    val PATTERN_DATE = "(0?[1-9]|[12][0-9]|3[01]).(0?[1-9]|1[012]).((19|20)\\d{2})"
    val regex = Regex(PATTERN_DATE)
    val match = regex.find(this) ?: return null

    val (date, month, year) = match.destructured

    val dateYear: Int = year.toInt()
    val dateMonth: Int = month.toInt()
    val dateDay: Int = date.toInt()
    // Impossible dates such as 31.02.2020 make the constructor throw, and null is returned
    // instead.
    return try { LocalDate(dateYear, dateMonth,dateDay) } catch (e: IllegalArgumentException) { null }
}
