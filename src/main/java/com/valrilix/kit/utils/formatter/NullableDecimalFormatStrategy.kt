package com.valrilix.kit.utils.formatter

import android.text.Editable
import java.math.BigDecimal
import java.text.DecimalFormat

/**
 * Strategy for formatting nullable decimal values within an Editable field.
 *
 * This strategy takes a DecimalFormat instance and a CurrencyInputFormatter
 * to format the decimal value of the Editable field's content. If the content
 * is null or blank, it returns null instead of formatting.
 * If the content cannot be parsed to a decimal value, it formats the value as zero.
 *
 * @property numberFormat The DecimalFormat instance used for formatting.
 * @property amountFormatter The CurrencyInputFormatter used to parse the input string.
 */
class NullableDecimalFormatStrategy(
    private val numberFormat: DecimalFormat,
    private val amountFormatter: CurrencyInputFormatter,
) : EditableFormatStrategy {

    /**
     * Formats the content of the given Editable field as a nullable decimal value.
     *
     * @param model The Editable field to be formatted.
     * @return The formatted decimal value as a string, or null if the content is null or blank.
     */
    override fun format(model: Editable?): String? {
        // Blank includes whitespace-only text, so the caller can tell "no amount" apart from zero.
        return if (model.isNullOrBlank()) {
            null
        } else {
            // Text that parseAmount cannot read is reported as "0.00", not null.
            val decimalValue = amountFormatter.parseAmount(model.toString()) ?: BigDecimal.ZERO
            numberFormat.format(decimalValue)
        }
    }
}
