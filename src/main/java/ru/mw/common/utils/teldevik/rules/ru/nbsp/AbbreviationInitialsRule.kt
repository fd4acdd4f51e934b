/*
 * Joins two-part lowercase Cyrillic abbreviations such as "т. е." with a non-breaking space,
 * running one pattern twice while abbr leaves some pairs unchanged.
 */
package ru.mw.common.utils.teldevik.rules.ru.nbsp

import app.teldevik.TextFormatter
import app.teldevik.TeldevikRuleSettings

class AbbreviationInitialsRule : TextFormatter {

    /**
     * Abbreviations, joined with spaces, are separated by non-breaking spaces: т. е., т. п.
     */
    override fun apply(text: String, settings: TeldevikRuleSettings): String {
        // note: replace() acts as replaceAll()
        val initialsRU = "(^|\\s|${settings.readPrivateLabel()}|\\u00A0)([а-яё]{1,3})\\. ?([а-яё]{1,3})\\."
            .toRegex()
        // The second pass lets the non-breaking space inserted by the first serve as the leading
        // boundary, so "т.е.п." gets both gaps filled.
        return text.replace(initialsRU, ::abbr)
            .replace(initialsRU, ::abbr)
    }


    fun abbr(match: MatchResult): String {
        val whole = match.groupValues[0]
        val pre = match.groupValues[1]
        val first = match.groupValues[2]
        val second = match.groupValues[3]
        return if (first == "дд" && second == "мм") {
            whole
        } else if (listOf("рф", "ру", "рус", "орг", "укр", "бг", "срб").contains(second)) {
            whole
        } else {
            "$pre$first.\u00A0$second."
        }
    }
}
