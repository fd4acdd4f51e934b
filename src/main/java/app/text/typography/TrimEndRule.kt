/*
 * Removes all trailing whitespace, including newlines, through Kotlin's trimEnd.
 */
package app.text.typography

import app.teldevik.TextFormatter
import app.teldevik.TeldevikRuleSettings

class TrimEndRule : TextFormatter {
    override fun apply(text: String, settings: TeldevikRuleSettings): String =
        text.trimEnd()
}
