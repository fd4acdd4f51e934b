/*
 * Swaps ASCII operator pairs for Unicode math signs through eight chained plain or regex
 * replacements.
 */
package ru.mw.common.utils.teldevik.rules.number

import app.teldevik.TextFormatter
import app.teldevik.TeldevikRuleSettings

/**
 * Замена ASCII-комбинаций на Unicode-символы:
 * != → ≠, <= → ≤, >= → ≥, <=> → ⇔, << → ≪, >> → ≫, ~= → ≅, +- → ±
 */
class MathSymbolRule : TextFormatter {
    override fun apply(text: String, settings: TeldevikRuleSettings): String {
        val step1 = text.replace("!=", "\u2260")
        // <=> must go before <=, else "a<=>b" would turn into "a≤>b" and never become ⇔.
        val step2 = step1.replace("<=>", "\u21D4")
        val step3 = step2.replace("<=", "\u2264")
        // The guard skips "=>=", and $1 restores the character it consumed.
        val step4 = step3.replace("(^|[^=])>=".toRegex(), "$1\u2265")
        val step5 = step4.replace("<<", "\u226A")
        val step6 = step5.replace(">>", "\u226B")
        val step7 = step6.replace("~=", "\u2245")
        val step8 = step7.replace("(^|[^+])\\+-".toRegex(), "$1\u00B1")
        return step8
    }
}
