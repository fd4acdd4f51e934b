/*
 * Removes leading and trailing whitespace, including newlines, and leaves inner text unchanged.
 */
package app.text.typography

import app.teldevik.TextFormatter
import app.teldevik.TeldevikRuleSettings

class TrimRule : TextFormatter {
    override fun apply(text: String, settings: TeldevikRuleSettings): String =
            text.trim()
}
