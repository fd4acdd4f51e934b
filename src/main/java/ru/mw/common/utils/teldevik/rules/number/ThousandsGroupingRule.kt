/*
 * Inserts the configured space between digit groups in two passes. The first re-spaces numbers
 * already written in groups of three. The second splits runs of five or more digits, with an
 * optional fractional part, every three digits from the right.
 */
package ru.mw.common.utils.teldevik.rules.number

import app.teldevik.TextFormatter
import app.teldevik.TeldevikRuleSettings

class ThousandsGroupingRule : TextFormatter {

    val placeholder: Char = '\uF000'

    override fun apply(text: String, settings: TeldevikRuleSettings): String {
        val splitThousands = fun(result: MatchResult): String {
            // Keeps the prefix matched in group 1 and swaps each whitespace char inside the number
            // for settings.readSpace().
            return result.groupValues[1] + "\\s".toRegex().replace(result.groupValues[2], settings.readSpace())
        }

        // 400 000
        // ^ 400 000 ...
        // <non-number><space>400 000
        // <unicode-block>400 000
        val roundedNumbers = text.replace(
                "(^ ?|\\D |$placeholder)(\\d{1,3}([ \u00A0\u202F\u2009]\\d{3})+)(?! ?[\\d-])".toRegex(RegexOption.MULTILINE), splitThousands)

        // numbers consisting from 5 or more digits doesn't replaced in the previous step
        // 14646461646
        // -23145113215
        // 14646461646.123
        // -23145113215.123
        // 1444655343.
        return roundedNumbers.replace("\\b(?<!\\+)(?<!\\d[.,])(\\d{5,}([.,]\\d+)?)\\b".toRegex(RegexOption.MULTILINE)) {
            val number = it.groupValues[1]

            val containsFractionalPart = number.contains(Regex("[.,]"))
            val (integer, fractional) = if (containsFractionalPart) {
                number.split("[.,]".toRegex(), limit = 0)
            } else {
                listOf(number, "")
            }

            // Example: "123456.78" splits into "123456" and "78", becomes "123 456" with the
            // configured space, then joins "78" through readWholeAndFractionSeparator().
            val groupedInteger = integer.replace("(\\d)(?=(\\d{3})+([^\\d]|\$))".toRegex(), "$1${settings.readSpace()}")
            return@replace if (containsFractionalPart) "$groupedInteger${settings.readWholeAndFractionSeparator()}$fractional" else groupedInteger
        }
    }
}
