package typography

import app.teldevik.TextFormatter
import app.teldevik.TeldevikRuleSettings

// Binds short words to the word after them with a no-break space
class ShortWordGlue : TextFormatter {

    override fun apply(text: String, settings: TeldevikRuleSettings): String {
        val lengthShortWord = settings.readLengthShortWord()
        val prevChars = " \u00A0(" + settings.readPrivateLabel() + settings.readCommonQuote()
        // A short word must start the text or follow a space, no-break space, opening bracket,
        // label or quote.
        val regex = ("(^|[$prevChars])([${settings.readChars()}]{1,$lengthShortWord}) ").toRegex()

        // Applied twice because a match consumes the space before the next short word
        var result = text.replace(regex, "$1$2\u00A0")
        result = result.replace(regex, "$1$2\u00A0")

        return result
    }
}
