package com.valrilix.android.uikit.b2c.wallet_compose_jetpack.input

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import com.valrilix.android.uikit.b2c.wallet_compose_jetpack.input.mask.MaskOffsetMapping
import symbol.AnyProcessor
import symbol.DigitProcessor
import symbol.LetterProcessor
import symbol.SymbolProcessor

/**
 * Транформация текста по заданной маске и для заданного типа символов
 *
 * @param mask         символьная маска
 * @param symbolProcessors список процессоров символов
 */
class MaskVisualTransformation(
    private val mask: String,
    private val symbolProcessors: List<SymbolProcessor> = listOf(
        DigitProcessor(),
        LetterProcessor(),
        AnyProcessor()
    )
) : VisualTransformation {

    /**
     * Mask characters equal to a processor symbol take input; every other mask character is a
     * literal separator.
     */
    private val maskChars = symbolProcessors.map { it.symbol } // символы всех возможных масок

    /**
     * The mapping depends only on the mask, so it is built once and shared by every filter call.
     */
    private val offsetMapping: OffsetMapping = MaskOffsetMapping(mask, maskChars)

    // raw text - неформатированный исходный текст
    // formatted text - отформатированный текст, возвращаемый из transformation

    override fun filter(text: AnnotatedString): TransformedText {
        // Only the formatted text is displayed; the raw part of the result is not used here.
        val maskedValue: MaskedValue = applyMask(text.text)
        return TransformedText(
            text = AnnotatedString(maskedValue.formatted),
            offsetMapping = object : OffsetMapping {
                override fun originalToTransformed(offset: Int): Int =
                    this@MaskVisualTransformation.offsetMapping.originalToTransformed(offset)
                        .coerceIn(0, maskedValue.formatted.length)

                override fun transformedToOriginal(offset: Int): Int =
                    this@MaskVisualTransformation.offsetMapping.transformedToOriginal(offset)
                        .coerceIn(0, text.length)
            }
        )
    }

    /**
     * Apply input text to mask. Extract raw text and (together with mask) formatted text.
     *
     * @param rawText source input text
     */
    fun applyMask(rawText: String): MaskedValue {
        var unmaskedText = ""
        var maskedText = ""
        var bufTextBetweenMaskSymbols = ""

        val strMaskLength = mask.length
        val strTextLength = rawText.length
        var textIndex = 0
        var maskIndex = 0
        // Stops when either input or mask runs out; input beyond the last mask slot is dropped.
        while (textIndex < strTextLength && maskIndex < strMaskLength) {
            val mc = mask[maskIndex]
            val c = rawText[textIndex]
            if (maskChars.contains(mc)) {
                // If several processors share a symbol, the first one in the list wins.
                val processor = symbolProcessors.first { it.symbol == mc }
                // A rejected character ends formatting: it and everything after it are dropped,
                // not skipped.
                val maskedSymbol = processor.process(c) ?: break

                // формируем отформатированное значение
                unmaskedText += maskedSymbol
                // далее сперва применить текст между символами маски, затем символ маски
                maskedText += bufTextBetweenMaskSymbols + maskedSymbol
                // обнулить буфер текста между символами маски
                bufTextBetweenMaskSymbols = ""
                // Input advances only on a processor symbol; literal mask characters consume no
                // input.
                ++textIndex
            } else {
                // Literals are buffered and written only before the next accepted symbol, so no
                // trailing separator appears. With mask "dd.dd" and d accepting each character,
                // "123" gives "12.3" and "12" gives "12", not "12.".
                bufTextBetweenMaskSymbols += mc
            }
            ++maskIndex
        }

        return MaskedValue(unmaskedText, maskedText)
    }

    companion object {

        const val MASK_12_DIGITS = "dddddddddddd"
        const val MASK_DDD_DDD_DDD_DD = "ddd-ddd-ddd dd"
        const val MASK_DD_DDDDDDD = "dd ddddddd"
        const val DATE_MASK = "dd.dd.dddd"
        const val DATE_MASK_DD_DD_DDDDDD = "dd dd dddddd"
    }
}
