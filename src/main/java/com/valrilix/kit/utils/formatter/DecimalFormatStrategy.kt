package com.valrilix.kit.utils.formatter

import android.text.Editable
import java.math.BigDecimal
import java.text.DecimalFormat

/**
 * Strategy for formatting decimal values within an Editable field.
 *
 * This strategy takes a DecimalFormat instance and a CurrencyInputFormatter
 * to format the decimal value of the Editable field's content.
 * If the content cannot be parsed to a decimal value, it defaults to zero.
 *
 * @property numberFormat The DecimalFormat instance used for formatting.
 * @property amountFormatter The CurrencyInputFormatter used to parse the input string.
 */
class DecimalFormatStrategy(
    private val numberFormat: DecimalFormat,
    private val amountFormatter: CurrencyInputFormatter,
) : EditableFormatStrategy {


    /**
     * Formats the content of the given Editable field as a decimal value.
     *
     * @param model The Editable field to be formatted.
     * @return The formatted decimal value as a string.
     */
    override fun format(model: Editable?): String? {
        // A null from parseAmount becomes zero. This strategy therefore never returns null, and an
        // amount it cannot read comes out as "0.00".
        val decimalValue = amountFormatter.parseAmount(model.toString()) ?: BigDecimal.ZERO
        return numberFormat.format(decimalValue)
    }
}
