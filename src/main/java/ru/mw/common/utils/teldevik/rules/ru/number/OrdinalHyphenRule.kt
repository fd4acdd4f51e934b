/*
 * Shortens the ending after a hyphenated number to its final letters, so "5-ый" becomes "5-й" and
 * "10%-ая" becomes "10%-я".
 */
package ru.mw.common.utils.teldevik.rules.ru.number

import app.teldevik.TextFormatter
import app.teldevik.TeldevikRuleSettings

class OrdinalHyphenRule : TextFormatter {
    override fun apply(text: String, settings: TeldevikRuleSettings): String {
        // Because "ом" and "ым" come before "ому" and "ыми", a longer ending is matched only when
        // the lookahead rejects the shorter one. Each alternative is a key in endings.
        val patterns =
            "(\\d[%‰]?)-(ый|ой|ая|ое|ые|ым|ом|ых|ого|ому|ыми)(?![${settings.readChars()}])"

        return text.replace(Regex(patterns)) { result: MatchResult ->
            val endings = mapOf(
                "ой" to "й",
                "ый" to "й",
                "ая" to "я",
                "ое" to "е",
                "ые" to "е",
                "ым" to "м",
                "ом" to "м",
                "ых" to "х",
                "ого" to "го",
                "ому" to "му",
                "ыми" to "ми",
            )

            "${result.groupValues[1]}-${endings[result.groupValues[2]]}"
        }
    }
}
