/*
 * Joins a digit to a following %, ‰ or ‱ by dropping one space or no-break space, so "5 %" becomes
 * "5%".
 */
package app.text.typography

import app.teldevik.TextFormatter
import app.teldevik.TeldevikRuleSettings

class PercentSpaceRule : TextFormatter {
    //Число \space символ %
    override fun apply(text: String, settings: TeldevikRuleSettings): String =
            text.replace("(\\d)( |\\u00A0)(%|‰|‱)".toRegex(), "$1$3")
}
