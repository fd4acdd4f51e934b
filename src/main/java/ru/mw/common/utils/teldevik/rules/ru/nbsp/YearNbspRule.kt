/*
 * Binds a four-digit year that has no digit before it to a following "г" with an NBSP, so "2024
 * г." becomes "2024" NBSP "г.".
 */
package ru.mw.common.utils.teldevik.rules.ru.nbsp

import app.teldevik.TextFormatter
import app.teldevik.TeldevikRuleSettings

class YearNbspRule : TextFormatter {
    override fun apply(text: String, settings: TeldevikRuleSettings): String {
        return text.replace(
            Regex("(^|\\D)(\\d{4}) ?г([ ,;.\n]|$)"),
            "$1$2\u00A0г$3"
        )
    }
}
