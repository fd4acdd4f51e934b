/*
 * Inserts a missing space after punctuation in two passes, first after !, ; and ?, then after
 * comma and colon.
 */
package app.text.typography

import app.teldevik.TextFormatter
import app.teldevik.TeldevikRuleSettings

class FrenchPunctuationRule : TextFormatter {
    override fun apply(text: String, settings: TeldevikRuleSettings): String {
        val punctMarks = "(!|;|\\?)"
        val punctMarksBoundary = settings.readPrivateLabel() + settings.readCommonQuote()
        // The negated class skips closing brackets, other punctuation, whitespace and the label
        // and quote characters from settings, so "Yes!No" gets a space but "?!" does not.
        val punctMarksAfter = "([^).…!;?\\s\\[\\])$punctMarksBoundary])"
        val replaceResult = text.replace(Regex("${punctMarks}${punctMarksAfter}"), "$1 $2")
        val chars = "\\/\\\\${settings.readPrivateLabel()}"
        val commaColon = "(,|:)"
        val commaColonAfter = "([^)\",:.?\\s${chars}])"
        // The leading \D keeps numbers such as 3,5 or 12:30 intact, while "a:b" becomes "a: b".
        return replaceResult.replace(
            "(\\D)${commaColon}${commaColonAfter}".toRegex(),
            "$1$2 $3"
        )
    }
}
