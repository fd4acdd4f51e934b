/*
 * Deletes spaces and tabs at the start of every line, because MULTILINE makes ^ match after each
 * newline.
 */
package app.text.typography

import app.teldevik.TextFormatter
import app.teldevik.TeldevikRuleSettings

class LeadingSpaceRule : TextFormatter {
    override fun apply(text: String, settings: TeldevikRuleSettings): String =
        text.replace("^[ \t]+".toRegex(RegexOption.MULTILINE), "")
}
