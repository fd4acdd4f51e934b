package typography

import app.teldevik.TextFormatter
import app.teldevik.TeldevikRuleSettings

// Binds a short number at the end of a sentence to the word before it
class SentenceInitialGlue : TextFormatter {

    override fun apply(text: String, settings: TeldevikRuleSettings): String {
        val chars = settings.readChars()
        val upperChars = chars.toUpperCase()
        // Only the space is replaced; the lookahead keeps the number, and MULTILINE lets $ match
        // each line end.
        return text.replace(("([$chars$upperChars]) " +
                "(?=\\d{1,${settings.readLengthLastNumber()}}[-+−%'\"${settings.readQuoteRight()})]?" +
                "([.!?…]( [$upperChars]|$)|$))").toRegex(RegexOption.MULTILINE), "$1\u00A0")
    }
}
