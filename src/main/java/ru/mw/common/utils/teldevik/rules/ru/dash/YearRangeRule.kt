/*
 * Replaces the dash between two four-digit years followed by г with readDash, only when the first
 * year is smaller. The optional spaces around the dash are dropped.
 */
package ru.mw.common.utils.teldevik.rules.ru.dash

import app.teldevik.TextFormatter
import app.teldevik.TeldevikRuleSettings

class YearRangeRule : TextFormatter {
    override fun apply(text: String, settings: TeldevikRuleSettings): String {
        // (\D|^) keeps a match from starting inside a longer number, so in 12345-1990 the 2345 is
        // not taken as a year.
        val rgx =
            "(\\D|^)(\\d{4})[ \\u00A0]?(${settings.readCommonDashes()})[ \\u00A0]?(\\d{4})(?=[ \\u00A0]?г)"

        return Regex(rgx).replace(text) { match ->
            val start = match.groupValues[1]
            val firstYear = match.groupValues[2]
            val secondYear = match.groupValues[4]

            // Both groups are exactly four digits, so toInt cannot fail. An example: 1941 - 1945
            // гг. becomes 1941, readDash, 1945 гг., while 1945-1941 г. or equal years stay as
            // written.
            if (firstYear.toInt() < secondYear.toInt()) {
                start + firstYear + settings.readDash() + secondYear
            } else {
                match.groupValues[0] // оставляем как есть
            }
        }
    }
}
