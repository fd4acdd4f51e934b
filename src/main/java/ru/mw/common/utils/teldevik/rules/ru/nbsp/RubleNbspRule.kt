/*
 * Joins a digit to a following "руб." or "коп." with an NBSP, replacing one plain space if
 * present: "100 руб." becomes "100" NBSP "руб.".
 */
package ru.mw.common.utils.teldevik.rules.ru.nbsp

import app.teldevik.TextFormatter
import app.teldevik.TeldevikRuleSettings

class RubleNbspRule : TextFormatter {
    override fun apply(text: String, settings: TeldevikRuleSettings): String {
        return text.replace(
            Regex("(\\d) ?(?=(руб|коп)\\.)"),
            "$1\u00A0"
        )
    }
}
