/*
 * Replaces a dash between two readMonth names, or two readWeekday names, with readDash; the
 * optional spaces around it are dropped and case is ignored.
 */
package ru.mw.common.utils.teldevik.rules.ru.dash

import app.teldevik.TextFormatter
import app.teldevik.TeldevikRuleSettings

class DashBetweenWordsRule : TextFormatter {
    override fun apply(text: String, settings: TeldevikRuleSettings): String {
        val months = "(${settings.readMonth()})"        // группа для месяцев
        val weekdays = "(${settings.readWeekday()})"    // группа для дней недели
        val dash = settings.readCommonDashes()

        val monthRegex = Regex("""$months ?($dash) ?$months""", RegexOption.IGNORE_CASE)
        val weekdayRegex = Regex("""$weekdays ?($dash) ?$weekdays""", RegexOption.IGNORE_CASE)

        // Used by both regexes: $1 and $3 are the names and $2 is the dash, which holds while the
        // settings patterns add no capturing groups.
        val replacement = "$1${settings.readDash()}$3"

        val afterMonths = monthRegex.replace(text, replacement)
        val afterWeekdays = weekdayRegex.replace(afterMonths, replacement)

        return afterWeekdays
    }

}
