/*
 * Hyphenates таки after the listed words. Matching is case-sensitive, so a capitalised Всё таки is
 * left unchanged.
 */
package ru.mw.common.utils.teldevik.rules.ru.dash

import app.teldevik.TextFormatter
import app.teldevik.TeldevikRuleSettings

class TakiHyphenRule : TextFormatter {
    override fun apply(text: String, settings: TeldevikRuleSettings): String {
        val regex =
            "(верно|довольно|опять|прямо|так|вс[её]|действительно|неужели)\\s(таки)" + settings.readDashAfter()
        return Regex(regex).replace(text, "$1-$2")
    }
}
