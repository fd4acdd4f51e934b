package ru.mw.common.utils.teldevik.rules.ru.dash

import app.teldevik.TextFormatter
import app.teldevik.TeldevikRuleSettings

class RomanNumeralDash : TextFormatter {
    override fun apply(text: String, settings: TeldevikRuleSettings): String {
        var regex = "(X|I|V)[ |\u00A0]?" + "(" + settings.readCommonDashes()
        regex += ")[ |\u00A0]?(X|I|V)"
        // Optional spaces on both sides of the dash are dropped, leaving the two numerals joined
        // by readDash().
        return Regex(regex).replace(text, "$1" + settings.readDash() + "$3")
    }

}
