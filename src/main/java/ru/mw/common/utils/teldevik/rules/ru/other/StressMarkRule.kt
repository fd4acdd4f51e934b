/*
 * Lowercases an uppercase Cyrillic vowel that follows a lowercase Cyrillic letter and adds a
 * combining acute accent, so "водА" ends in a stressed "а".
 */
package ru.mw.common.utils.teldevik.rules.ru.other

import app.teldevik.TextFormatter
import app.teldevik.TeldevikRuleSettings

class StressMarkRule : TextFormatter {
    override fun apply(text: String, settings: TeldevikRuleSettings): String {
        return text.replace(
            Regex("([а-яё])([АЕЁИОУЫЭЮЯ])([^А-ЯЁ\\w]|$)"),
        ) { result: MatchResult ->
            val list = result.groupValues

            val start = list[1]
            val vowel = list[2]
            val end = list[3]

            "$start${vowel.lowercase()}\u0301$end"
        }
    }
}
