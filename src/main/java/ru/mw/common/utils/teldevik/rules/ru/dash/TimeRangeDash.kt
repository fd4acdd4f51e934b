/*
 * Replaces the dash in a time range such as 10:00-12:30 with readDash. Hours take one or two
 * digits; minutes run from 00 to 59.
 */
package ru.mw.common.utils.teldevik.rules.ru.dash

import app.teldevik.TextFormatter
import app.teldevik.TeldevikRuleSettings

class TimeRangeDash : TextFormatter {
    override fun apply(text: String, settings: TeldevikRuleSettings): String {
        val regex = settings.readDashBefore() +
                "(\\d?\\d:[0-5]\\d)" + settings.readCommonDashes() +
                "(\\d?\\d:[0-5]\\d)" + settings.readDashAfter()


        // Group 1 is whatever readDashBefore captures, and the two times are $2 and $3.
        return Regex(regex).replace(text, "$1" + "$2" + settings.readDash() + "$3")
    }

}
