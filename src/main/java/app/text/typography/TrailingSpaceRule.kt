/*
 * Strips spaces and tabs before each newline; trailing ones on an unterminated last line stay.
 */
package app.text.typography

import app.teldevik.TextFormatter
import app.teldevik.TeldevikRuleSettings

class TrailingSpaceRule : TextFormatter {
    override fun apply(text: String, settings: TeldevikRuleSettings): String =
            text.replace("[ \t]+\n".toRegex(), "\n")
}
