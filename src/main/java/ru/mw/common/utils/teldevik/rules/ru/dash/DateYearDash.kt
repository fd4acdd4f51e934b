/*
 * Replaces the dash between two decades ending in 0, such as 1980-1990-е or 80-90-е, with readDash
 * when гг or год follows.
 */
package ru.mw.common.utils.teldevik.rules.ru.dash

import app.teldevik.TextFormatter
import app.teldevik.TeldevikRuleSettings

class DateYearDash : TextFormatter {
    override fun apply(text: String, settings: TeldevikRuleSettings): String {

        var regex =
            "(^|\\s)(\\d{3}|\\d)0(" + settings.readCommonDashes() +
                    ")(\\d{3}|\\d)0(-е[ \u00A0])(?=г\\.?[ \u00A0]?г|год)"
        // The trailing 0 of each decade lies outside the groups, so it is written back literally.
        return Regex(regex).replace(
            text,
            "$1" + "$2" + "0" + settings.readDash() + "$4" + "0" + "$5"
        )
    }

}
