/*
 * Puts a space before ( when it directly follows a settings character, sentence punctuation or ),
 * so "end.(" becomes "end. (".
 */
package app.text.typography

import app.teldevik.TextFormatter
import app.teldevik.TeldevikRuleSettings

class SpaceBeforeParenRule : TextFormatter {
    override fun apply(text: String, settings: TeldevikRuleSettings): String = text.replace(
        "([${settings.readChars()}.!?,;…)])\\(".toRegex(),
        "$1 ("
    )
}
