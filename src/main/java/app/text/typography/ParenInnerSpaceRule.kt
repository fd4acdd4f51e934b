/*
 * Removes spaces right after ( and right before ), so "( a )" becomes "(a)".
 */
package app.text.typography

import app.teldevik.TextFormatter
import app.teldevik.TeldevikRuleSettings

class ParenInnerSpaceRule : TextFormatter {
    override fun apply(text: String, settings: TeldevikRuleSettings): String {
        return text
            .replace("(\\() +".toRegex(), "(")
            .replace("( +\\))".toRegex(), ")")
    }
}
