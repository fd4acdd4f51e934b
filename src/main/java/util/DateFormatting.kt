/*
 * Reparses a date-time string with a Joda formatter and renders it with a SimpleDateFormat pattern
 * in the default locale.
 */
package util

import java.text.SimpleDateFormat
import java.util.Locale
import org.joda.time.format.DateTimeFormatter
import org.joda.time.format.ISODateTimeFormat

// Returns null when the string cannot be parsed or formatted.
fun String.reformatDate(
    pattern: String,
    dateTimeFormatter: DateTimeFormatter = ISODateTimeFormat.dateTimeNoMillis()
): String? {
    var output: String? = null
    try {
        val date = dateTimeFormatter.parseDateTime(this)
        // Any failure, from a parse error or an invalid pattern, leaves output null.
        output = SimpleDateFormat(pattern, Locale.getDefault()).format(date.toDate())
    } catch (ignore: Exception) {
    }
    return output
}
