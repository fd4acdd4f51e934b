/*
 * Puts a non-breaking space (NBSP) between the abbreviations "см." or "им." and the word or number
 * after them, in any letter case.
 */
package ru.mw.common.utils.teldevik.rules.ru.nbsp

import app.teldevik.TextFormatter
import app.teldevik.TeldevikRuleSettings

class AbbreviationNbspRule : TextFormatter {
    override fun apply(text: String, settings: TeldevikRuleSettings): String {
        return text.replace(
            Regex(
                "(^|\\s|${settings.readPrivateLabel()}|\\()(см|им)\\.[ \u00A0]?([а-яё0-9a-z]+)([\\s.,?!]|$)",
                RegexOption.IGNORE_CASE
            )
        ) { result: MatchResult ->
            val list = result.groupValues

            val start: String = list[1]
            val abbreviationStart: String = list[2]
            val abbreviationEnd: String = list[3]
            val end: String = list[4]

            // The boundary characters are put back, except that a captured NBSP before the
            // abbreviation becomes a plain space; "см. рис" becomes "см." NBSP "рис".
            return@replace (if (start == "\u00A0") " " else start) + abbreviationStart + ".\u00A0" + abbreviationEnd + end
        }
    }
}
