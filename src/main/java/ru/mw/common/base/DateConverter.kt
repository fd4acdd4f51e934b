/*
 * Converts a date string from one Joda-Time pattern to another. If parsing fails, the input string
 * comes back unchanged. convertDate only delegates to reformatDate.
 */
package ru.mw.common.base

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

fun convertDate(value: String?, inputFormat: String, outputFormat: String): String? {
    return reformatDate(value, inputFormat, outputFormat)
}

fun reformatDate(dateToParse: String?, inputFormat: String, outputFormat: String?): String? {
    var value = dateToParse
    // The string is parsed twice, once here as a check and again below for the conversion.
    if (isValidDate(dateToParse, inputFormat)) {
        try {
            val inputFormatter: DateTimeFormatter = DateTimeFormat.forPattern(inputFormat)
            val parsedDate: DateTime = inputFormatter.parseDateTime(dateToParse)
            val outputFormatter: DateTimeFormatter = DateTimeFormat.forPattern(outputFormat)
            value = outputFormatter.print(parsedDate)
        } catch (_: Exception) {
        }

    }
    return value
}

private fun isValidDate(dateToValidate: String?, pattern: String): Boolean {
    val simpleDateFormat: DateTimeFormatter
    return try {
        simpleDateFormat = DateTimeFormat.forPattern(pattern)
        simpleDateFormat.parseDateTime(dateToValidate)
        true
    } catch (_: Exception) {
        false
    }
}
