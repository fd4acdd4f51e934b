/*
 * Formats an editable's text as an amount: CurrencyFormatter.parseMoney reads it, and the sum is
 * rendered with the given DecimalFormat.
 */
package ru.mw.widget.formatterUtils

import android.text.Editable
import java.math.BigDecimal
import java.text.DecimalFormat
import ru.mw.utils.formatterUtils.AmountTextFormatter
import ru.mw.utils.formatterUtils.CurrencyFormatter

class EditableAmountFormatter(
    private val numberFormat: DecimalFormat,
    private val amountFormatter: CurrencyFormatter
) : AmountTextFormatter {
    /**
     * If parsing fails or gives no sum, the result is zero, for example "0.00" with the pattern
     * used in AmountInput.
     */
    override fun format(editable: Editable?): String? {
        return numberFormat.format(
                amountFormatter.parseMoney(editable.toString())?.sum ?: BigDecimal.ZERO)

    }
}
