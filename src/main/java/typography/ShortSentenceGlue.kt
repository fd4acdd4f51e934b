package typography

import app.teldevik.TextFormatter
import app.teldevik.TeldevikRuleSettings

// Binds a short last word of a sentence to the word before it
class ShortSentenceGlue : TextFormatter {

    override fun apply(text: String, settings: TeldevikRuleSettings): String {
        val chars = settings.readChars()
        val upperChars = chars.toUpperCase()
        // Without MULTILINE, $ matches at the end of the text, not at each line end.
        return text.replace(("([$chars\\d]) ([$chars$upperChars]" +
                "{1,${settings.readLengthLastWord()}}[.!?…])( [$upperChars]|$)").toRegex(),
                "$1\u00A0$2$3")
    }
}
