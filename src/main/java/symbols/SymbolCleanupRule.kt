package symbols

import app.teldevik.TextFormatter
import app.teldevik.TeldevikRuleSettings

/**
 * Joins ® and ™ to the word before them ("Brand ™" becomes "Brand™") and drops a repeated sign.
 */
class SymbolCleanupRule : TextFormatter {
    override fun apply(text: String, settings: TeldevikRuleSettings): String =
        text.replace("(\\S)[ \u00A0]+([\u00AE\u2122])".toRegex(), "$1$2")
            .replace("([\u00A9\u00AE\u2122\u2117])\\1+".toRegex(), "$1")
}
