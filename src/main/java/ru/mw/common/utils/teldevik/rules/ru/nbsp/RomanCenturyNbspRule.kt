package ru.mw.common.utils.teldevik.rules.ru.nbsp

import app.teldevik.TextFormatter
import app.teldevik.TeldevikRuleSettings

/**
 * Century and its abbreviation (в.), separated by non-breaking space: X в.
 * Two centuries, followed by a non-breaking space and вв.: XVIII–XIX вв.
 */
class RomanCenturyNbspRule : TextFormatter {


    override fun apply(text: String, settings: TeldevikRuleSettings): String {
        
        val singleRome = "(^|\\s)([VIX]+)[ \u00A0]?в\\.?(?=[,;:?!\"‘“»]|$)".toRegex(RegexOption.MULTILINE)
        val doubleRome = "(^|\\s)([VIX]+)(${settings.readCommonDashes()})([VIX]+)[ \u00A0]?в\\.?([ \u00A0]?в\\.?)?(?=[,;:?!\"‘“»]|$)"
                .toRegex(RegexOption.MULTILINE)
        // Single centuries go first. A range's right end follows a dash, not whitespace, so it is
        // never taken alone. Only matches before punctuation or line end.
        return text.replace(singleRome,"$1$2\u00A0в.")
                .replace(doubleRome,"$1$2$3$4\u00A0вв.")
    }
}
