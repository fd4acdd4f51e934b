/*
 * Strips every U+FEFF byte order mark character from the text and ignores the rule settings.
 */
package galreto

import app.teldevik.TextFormatter
import app.teldevik.TeldevikRuleSettings

class BomRemover : TextFormatter {
    override fun apply(text: String, settings: TeldevikRuleSettings): String {
        return text.replace("\uFEFF", "")
    }
}
