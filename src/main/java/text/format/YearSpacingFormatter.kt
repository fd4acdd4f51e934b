/*
 * Inserts a space between a three- or four-digit year and a directly following form of год.
 */
package text.format

import app.teldevik.TextFormatter
import app.teldevik.TeldevikRuleSettings

class YearSpacingFormatter : TextFormatter {
    override fun apply(text: String, settings: TeldevikRuleSettings): String {
        val readableCharacters = settings.readChars()
        // For example, '1999году' becomes '1999 году'. The digits must follow the start of text, a
        // space or a no-break space, and the word must be followed by a character outside
        // readChars or by the end of text.
        return text
                .replace(
                        Regex("(^| |\u00A0)" +
                                "(\\d{3,4})" +
                                "(год([ауе]|ом)?)" +
                                "([^${readableCharacters}]|$)"),
                        "$1$2 $3$5"
                )
    }
}
