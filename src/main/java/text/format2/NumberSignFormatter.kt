/*
 * A text formatter that replaces each doubled number sign "№№" with a single "№".
 */
package text.format2

import app.teldevik.TextFormatter
import app.teldevik.TeldevikRuleSettings

class NumberSignFormatter : TextFormatter {
    override fun apply(text: String, settings: TeldevikRuleSettings): String {
        return text.replace(Regex("№№"), "№")
    }
}
