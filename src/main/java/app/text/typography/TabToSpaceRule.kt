/*
 * Replaces each tab with four spaces, whatever its column.
 */
package app.text.typography

import app.teldevik.TextFormatter
import app.teldevik.TeldevikRuleSettings

class TabToSpaceRule : TextFormatter {
    override fun apply(text: String, settings: TeldevikRuleSettings): String =
            text.replace("\t".toRegex(), "    ")
}
