/*
 * Turns a digit, optional space, Latin x or Cyrillic х, optional space and digit into ×, so "3 x
 * 4" becomes "3×4".
 */
package ru.mw.common.utils.teldevik.rules.number

import app.teldevik.TextFormatter
import app.teldevik.TeldevikRuleSettings

/**
 * Замена x/х между числами на знак умножения ×.
 */
class MultiplicationRule : TextFormatter {
    override fun apply(text: String, settings: TeldevikRuleSettings): String {
        return text.replace("(\\d)[ \u00A0]?[x\u0445][ \u00A0]?(?=\\d)".toRegex(), "$1\u00D7")
    }
}
