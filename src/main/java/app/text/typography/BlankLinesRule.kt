/*
 * Caps each run of line breaks at the maximum read from settings.
 */
package app.text.typography

import app.teldevik.TextFormatter
import app.teldevik.TeldevikRuleSettings

class BlankLinesRule : TextFormatter {
    override fun apply(text: String, settings: TeldevikRuleSettings): String {
        val maxConsecutive = settings.readMaxConsecutiveLineBreaks()
        // With a maximum of 2 the pattern is \n{3,}, so five newlines collapse to two; a maximum
        // of 0 removes every newline.
        return text.replace("\n{${maxConsecutive + 1},}".toRegex(), "\n".repeat(maxConsecutive))
    }
}
