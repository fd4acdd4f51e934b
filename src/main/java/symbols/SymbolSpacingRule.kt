package symbols

import app.teldevik.TextFormatter
import app.teldevik.TeldevikRuleSettings

/**
 * Keeps © and ℗ on one line with what follows: the spaces after the sign become one no-break
 * space, so "© 2020" stays together.
 */
class SymbolSpacingRule : TextFormatter {
    override fun apply(text: String, settings: TeldevikRuleSettings): String =
        text.replace("([\u00A9\u2117])[ \u00A0]+(?=\\S)".toRegex(), "$1\u00A0")
}
