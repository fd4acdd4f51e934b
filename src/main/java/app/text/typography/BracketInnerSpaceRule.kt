/*
 * Removes spaces just inside square brackets, after [ and before ].
 */
package app.text.typography

import app.teldevik.TextFormatter
import app.teldevik.TeldevikRuleSettings

class BracketInnerSpaceRule : TextFormatter {
    override fun apply(text: String, settings: TeldevikRuleSettings): String {
        // Only plain spaces are stripped, not tabs: "[ a  ]" becomes "[a]".
        return text
            .replace("(\\[) +".toRegex(), "[")
            .replace(" +\\]".toRegex(), "]")
    }
}
