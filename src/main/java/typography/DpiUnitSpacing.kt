package typography

import app.teldevik.TextFormatter
import app.teldevik.TeldevikRuleSettings

class DpiUnitSpacing : TextFormatter {

    override fun apply(text: String, settings: TeldevikRuleSettings): String {
        // The lookahead skips longer words such as "dpix".
        return text.replace("(\\d) ?(lpi|dpi)(?!\\w)".toRegex(), "$1\u00A0$2")
    }
}
