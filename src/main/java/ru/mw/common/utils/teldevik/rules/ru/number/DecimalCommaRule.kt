/*
 * Turns a decimal point into a comma when the number starts a line or follows whitespace and its
 * fraction ends, after optional spaces, in %, ‰, °, × or x: "3.5%" becomes "3,5%".
 */
package ru.mw.common.utils.teldevik.rules.ru.number

import app.teldevik.TextFormatter
import app.teldevik.TeldevikRuleSettings

class DecimalCommaRule : TextFormatter {
    override fun apply(text: String, settings: TeldevikRuleSettings): String {
        return text.replace(
            Regex(
                "(^|\\s)(\\d+)\\.(\\d+[\u00A0\u2009\u202F ]*?[%‰°×x])",
                setOf(RegexOption.IGNORE_CASE, RegexOption.MULTILINE)
            ),
            "$1$2,$3",
        )
    }
}
