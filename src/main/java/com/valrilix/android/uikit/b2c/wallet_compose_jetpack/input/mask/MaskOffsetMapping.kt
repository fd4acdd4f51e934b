/*
 * Maps cursor offsets between raw input and its masked display, treating mask characters in
 * maskSymbols as typed slots and all others as inserted delimiters.
 */
package com.valrilix.android.uikit.b2c.wallet_compose_jetpack.input.mask

import androidx.compose.ui.text.input.OffsetMapping

internal class MaskOffsetMapping constructor(
    private val mask: String,
    private val maskSymbols: List<Char>,
) : OffsetMapping {

    // Offset — "N-th" position of delimiter in text, while index — arrayIndex, that starts from zero (N - 1)
    override fun transformedToOriginal(offset: Int): Int {
        // Subtracts the delimiters among the first offset mask characters: with mask "##-##" and
        // maskSymbols ['#'], transformed 4 covers one dash and maps to 3.
        if (offset == 0) return 0

        var countSymbols = 0
        var nextDelimiter = 0
        for (index in mask.indices) {
            val current = mask[index]
            if (current !in maskSymbols) {
                nextDelimiter++
            }
            if (index == offset - 1) {
                break
            }
        }
        countSymbols += offset - nextDelimiter
        return countSymbols
    }

    /**
     * Adds each delimiter passed before offset slots are filled: with "##-##", original 2 stops
     * before the dash and stays 2, while original 3 crosses it and becomes 4.
     */
    override fun originalToTransformed(offset: Int): Int {
        if (offset == 0) return 0

        var countSymbols = 0
        var nextDelimiter = 0
        for (index in mask.indices) {
            if (countSymbols == offset) {
                break
            }
            val current = mask[index]
            when {
                current !in maskSymbols -> nextDelimiter++
                else -> countSymbols++
            }
        }
        return offset + nextDelimiter
    }
}
