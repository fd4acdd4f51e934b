/*
 * Shrinks runs of two or more spaces or tabs after a visible character to one space.
 */
package app.text.typography

import app.teldevik.TextFormatter
import app.teldevik.TeldevikRuleSettings

class MultipleSpacesRule : TextFormatter {
    /**
     * Runs at a line start or right before a newline are left alone.
     */
    override fun apply(text: String, settings: TeldevikRuleSettings): String =
        text.replace("([^\n \t])[ \t]{2,}(?![\n \t])".toRegex(), "$1 ")
}
