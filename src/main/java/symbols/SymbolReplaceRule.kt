package symbols

import app.teldevik.TextFormatter
import app.teldevik.TeldevikRuleSettings

/**
 * Replaces the ASCII forms of the common signs with their symbols:
 * (c) → ©, (r) → ®, (tm) → ™, (p) → ℗, either case.
 */
class SymbolReplaceRule : TextFormatter {
    override fun apply(text: String, settings: TeldevikRuleSettings): String =
        text.replace("\\(c\\)".toRegex(RegexOption.IGNORE_CASE), "\u00A9")
            .replace("\\(r\\)".toRegex(RegexOption.IGNORE_CASE), "\u00AE")
            .replace("\\(tm\\)".toRegex(RegexOption.IGNORE_CASE), "\u2122")
            .replace("\\(p\\)".toRegex(RegexOption.IGNORE_CASE), "\u2117")
}
