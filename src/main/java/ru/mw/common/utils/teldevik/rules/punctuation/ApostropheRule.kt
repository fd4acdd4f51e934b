/*
 * Replaces a straight apostrophe between two characters from readChars with the typographic
 * apostrophe U+2019.
 */
package ru.mw.common.utils.teldevik.rules.punctuation

import app.teldevik.TextFormatter
import app.teldevik.TeldevikRuleSettings

class ApostropheRule : TextFormatter {
    override fun apply(text: String, settings: TeldevikRuleSettings): String {
        val groupForQuotes = "([${settings.readChars()}])"
        val regAposBetweenWords = groupForQuotes + "'" + groupForQuotes
        val regexApos = Regex(regAposBetweenWords, RegexOption.IGNORE_CASE)
        // Applied twice because each match consumes its right character, so in a'b'c the second
        // apostrophe is only reached on the second pass.
        return regexApos.replace(regexApos.replace(text, "$1\u2019$2"), "$1\u2019$2")
    }
}
