package ru.mw.common.utils.teldevik.rules.number

import app.teldevik.TextFormatter
import app.teldevik.TeldevikRuleSettings

/**
 * Замена 1/2, 1/4, 3/4 на математические символы Unicode.
 */
class FractionRule : TextFormatter {
    /**
     * The non-digit or line-edge guards keep "11/2" and "1/23" as they are. $1 puts the leading
     * guard back; the trailing one is only looked at, so "1/2 1/2" converts both.
     */
    override fun apply(text: String, settings: TeldevikRuleSettings): String {
        val step1 = text.replace("(^|\\D)1/2(?=\\D|$)".toRegex(), "$1\u00BD")
        val step2 = step1.replace("(^|\\D)1/4(?=\\D|$)".toRegex(), "$1\u00BC")
        val step3 = step2.replace("(^|\\D)3/4(?=\\D|$)".toRegex(), "$1\u00BE")
        return step3
    }
}
