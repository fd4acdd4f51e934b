/*
 * Replaces the dash between two day numbers from 0 to 39 with readDash when a readMonthGenCase
 * month follows; the space before the month becomes a no-break space.
 */
package ru.mw.common.utils.teldevik.rules.ru.dash

import app.teldevik.TextFormatter
import app.teldevik.TeldevikRuleSettings

class DayNumberDash : TextFormatter {
    override fun apply(text: String, settings: TeldevikRuleSettings): String {
        var regex: String =
            "(^|\\s)([123]?\\d)(" + settings.readCommonDashes() + ")([123]?\\d)[ \u00A0](" + settings.readMonthGenCase() + ")"

        return Regex(regex).replace(
            text,
            "$1$2" + settings.readDash() + "$4" + "\u00A0" + "$5"
        )
    }
}
