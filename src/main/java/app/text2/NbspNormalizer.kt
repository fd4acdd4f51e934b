/*
 * Text formatting rule that turns every non-breaking space into a plain space. The settings are
 * not used.
 */
package app.text2

import app.teldevik.TextFormatter
import app.teldevik.TeldevikRuleSettings

class NbspNormalizer : TextFormatter {
    override fun apply(text: String, settings: TeldevikRuleSettings): String {
        // Only U+00A0 is replaced. Other whitespace is left as it is.
        return text.replace("\u00A0".toRegex(), " ")
    }
}
