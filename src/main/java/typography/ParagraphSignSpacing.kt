package typography

import app.teldevik.TextFormatter
import app.teldevik.TeldevikRuleSettings

class ParagraphSignSpacing : TextFormatter {

    override fun apply(text: String, settings: TeldevikRuleSettings): String {
        // With or without a space, "¶5" and "¶ 5" both gain a no-break space.
        return text.replace("¶ ?(?=\\d)".toRegex(), "¶\u00A0")
    }
}
