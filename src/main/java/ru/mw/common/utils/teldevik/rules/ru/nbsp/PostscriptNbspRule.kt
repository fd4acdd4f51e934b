/*
 * Normalises postscript marks such as "P.S." or "p. p. s.:" followed by a space into "P." NBSP "S.
 * " or "P." NBSP "P." NBSP "S. ", dropping any colon.
 */
package ru.mw.common.utils.teldevik.rules.ru.nbsp

import app.teldevik.TextFormatter
import app.teldevik.TeldevikRuleSettings

class PostscriptNbspRule : TextFormatter {
    override fun apply(text: String, settings: TeldevikRuleSettings): String {
        return text.replace(
            Regex(
                "(^|\\s|${settings.readPrivateLabel()})[pз]\\.[ \u00A0]?([pз]\\.[ \u00A0]?)?[sы]\\.:? ",
                setOf(RegexOption.IGNORE_CASE, RegexOption.MULTILINE)
            )
        ) { result: MatchResult ->
            val list = result.groupValues

            val start: String = list[1]
            val dbl: String = list[2]

            // Group 2 is empty unless a second "p." was matched, which picks the double form.
            if (dbl.isEmpty()) {
                "${start}P.\u00A0S. "
            } else {
                "${start}P.\u00A0P.\u00A0S. "
            }
        }
    }
}
