/*
 * Joins де to the preceding lowercase word with a hyphen; only the word and -де are written back,
 * so nothing readDashAfter consumes survives.
 */
package ru.mw.common.utils.teldevik.rules.ru.dash

import app.teldevik.TextFormatter
import app.teldevik.TeldevikRuleSettings

class HyphenDeRule : TextFormatter {
    override fun apply(text: String, settings: TeldevikRuleSettings): String {
        val regex = "([a-яё]+) де" + settings.readDashAfterDe()

        return Regex(regex).replace(
            text,
            "$1-де"
        )
    }
}
