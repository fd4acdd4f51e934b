/*
 * Joins a digit and a following тыс, млн, млрд or трлн, in any case, with a non-breaking space, so
 * "9млрд" and "9 млрд" both gain one.
 */
package ru.mw.common.utils.teldevik.rules.ru.nbsp

import app.teldevik.TextFormatter
import app.teldevik.TeldevikRuleSettings

/**
 * Numbers and abbreviations, separated by non-breaking spaces: 9 млрд, 2 трлн
 */
class ThousandsNbspRule : TextFormatter {

    override fun apply(text: String, settings: TeldevikRuleSettings): String {
        var out = text
        val msk = "(\\d) ?(тыс|млн|млрд|трлн)(\\.|\\s|$)".toRegex(RegexOption.IGNORE_CASE)
        out = out.replace(msk, "$1\u00A0$2$3")
        return out
    }
}
