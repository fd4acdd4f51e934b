/*
 * Shows a numeric string as prefix + integer part grouped in threes by a separator + decimal part
 * + postfix, and maps cursor offsets both ways. filter splits the text at the decimal separator
 * and builds the grouped integer from right to left. While doing so it records each separator
 * twice: by its raw offset in thousandsSeparatorPos, and by its index in the grouped string in
 * thousandsSeparatorCommon. The returned OffsetMapping uses these two lists to add or remove
 * separators when moving the cursor.
 */
package com.valrilix.android.uikit.b2c.wallet_compose_jetpack.input

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

class MoneyVisualTransformation(
    private val thousandsSeparator: Char,
    private val decimalSeparator: Char,
    private val prefix: String,
    private val postfix: String,
) : VisualTransformation {

    override fun filter(text: AnnotatedString): TransformedText {
        val (integerPartIndefinite, decimalPartIndefinite) = text.splitDecimal(decimalSeparator)
        // The !! assertions throw if either split part is null, so splitDecimal must always return
        // both parts.
        val integerPart = integerPartIndefinite!!
        val decimalPart = decimalPartIndefinite!!

        val thousandsSeparatorPos: MutableList<Int> = mutableListOf()
        var thousandsSeparatorCommon: MutableList<Int> = mutableListOf()

        val intLength = integerPart.length

        // разряды отсчитываются справа, поэтому строка обрабатывается в обратном порядке
        val thousandsSeparatedInteger: String = integerPart
            .reversed()
            .let { strInt ->
                val result: MutableList<Char> = mutableListOf()

                // Trace for "1234567": the reversed string is "7654321". At index 3 Pos gets 4 and
                // Common gets 4; at index 6 Pos gets 1 and Common gets 8. Reversing the result
                // gives "1 234 567".
                strInt.forEachIndexed { index, char ->
                    if (index > 0 && index % 3 == 0) {
                        // This is the raw offset in front of which the separator sits, counted
                        // from the left of the original integer.
                        thousandsSeparatorPos.add(intLength - index)
                        thousandsSeparatorCommon.add(index + thousandsSeparatorPos.size)
                        result.addAll(listOf(thousandsSeparator, char))
                    } else {
                        result.addAll(listOf(char))
                    }
                }
                result.reversed().joinToString("")
            }

        // Sorted ascending because originalToTransformed counts them with takeWhile, which stops
        // at the first value not below the offset.
        thousandsSeparatorPos.sort()

        // позиции разделителей от начала отформатированной строки, по возрастанию
        val separatedLength = thousandsSeparatedInteger.length
        // For "1 234 567" (length 9), 9−4=5 and 9−8=1, which reverses to [1, 5]. These are the
        // exact separator indices in the grouped string.
        thousandsSeparatorCommon = thousandsSeparatorCommon.map { separatedLength - it }.reversed().toMutableList()

        val transformedDecimal = thousandsSeparatedInteger.joinDecimal(text.text, decimalPart, decimalSeparator)
        val formatted = prefix + transformedDecimal + postfix

        val mapping = object : OffsetMapping {
            // With no prefix, offset 6 in "1 234 567" passes both separators 1 and 5, so it maps
            // to 6−2=4, just after "1234". Offsets inside the prefix clamp to 0.
            override fun transformedToOriginal(offset: Int): Int {
                val positionWithPrefix = offset - prefix.length
                val spacesCount = thousandsSeparatorCommon.count {
                    positionWithPrefix > it
                }

                // selectOr's predicate holds for any length, so the upper clamp is always
                // text.length.
                val transformedOffset = (positionWithPrefix - spacesCount)
                    .coerceAtLeast(0)
                    .coerceAtMost(text.length.selectOr(0) {
                        it != -1
                    })

                return transformedOffset
            }

            // Raw offset 4 counts only separator 1, because takeWhile stops at 4, which is not
            // greater than 4. It maps to 5, before the second separator, and then the prefix
            // length is added.
            override fun originalToTransformed(offset: Int): Int {
                val hasSeparators = thousandsSeparatorPos.isNotEmpty()
                val spacesCountStart = if (hasSeparators) thousandsSeparatorPos.takeWhile { offset > it }.size else 0

                val realOffset = (offset + spacesCountStart)
                    .coerceAtMost(formatted.length.selectOr(0) {
                        it != -1
                    })

                return realOffset + prefix.length
            }
        }

        return TransformedText(AnnotatedString(formatted), mapping)
    }

    /**
     * Returns the receiver when the predicate accepts it, otherwise orValue.
     */
    private fun <T : Any> T.selectOr(orValue: T, predicate: (T) -> Boolean): T = if (predicate(this)) this else orValue
}
