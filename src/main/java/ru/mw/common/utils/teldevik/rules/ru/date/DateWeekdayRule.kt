/*
 * Lowercases a month name and weekday written after a digit, using month and weekday alternatives
 * from the settings in one case-insensitive pattern whose matches a formatter object rebuilds.
 */
package ru.mw.common.utils.teldevik.rules.ru.date

import app.teldevik.TextFormatter
import app.teldevik.TeldevikRuleSettings

/**
 * Название месяца и дня недели после числа («5 Мая, Среда») приводятся к нижнему регистру
 */
class DateWeekdayRule : TextFormatter {

    private object DateWeekdayFormatter : Function1<MatchResult, CharSequence> {
        override fun invoke(match: MatchResult): CharSequence {
            val groups = match.groupValues.subList(1, match.groupValues.size)
            // Indices skip the whole match: digit, separator, month, separator, weekday, so "5
            // Мая, Среда" becomes "5 мая, среда".
            return "${groups[0]}${groups[1]}" +
                    "${groups[2].toLowerCase()}," +
                    "${groups[3]}" +
                    groups[4].toLowerCase()
        }
    }

    override fun apply(text: String, settings: TeldevikRuleSettings): String {
        val md = settings.readMonthGenCase()
        val wd = settings.readWeekday()
        val regex = ("(\\d)( |\u00A0)($md),( |\u00A0)($wd)").toRegex(RegexOption.IGNORE_CASE)
        return text.replace(regex, DateWeekdayFormatter)
    }
}
