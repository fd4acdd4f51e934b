package typography

import app.teldevik.TextFormatter
import app.teldevik.TeldevikRuleSettings

// Binds a number of up to five digits to the word after it with a no-break space
class NumberUnitSpacing : TextFormatter {

    val replacement = "$1$2\u00A0$3"

    override fun apply(text: String, settings: TeldevikRuleSettings): String {
        // The leading group keeps digits out, so "123456 km" stays unchanged.
        return text.replace("(^|\\D)(\\d{1,5}) ([${settings.readChars()}]+)".toRegex(), replacement)
    }
}
