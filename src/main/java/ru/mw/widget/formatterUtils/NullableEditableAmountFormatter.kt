/*
 * Formats an editable's amount like EditableAmountFormatter, except that empty input yields null
 * instead of a formatted zero.
 */
package ru.mw.widget.formatterUtils

import android.text.Editable
import java.math.BigDecimal
import java.text.DecimalFormat
import ru.mw.utils.formatterUtils.AmountTextFormatter
import ru.mw.utils.formatterUtils.CurrencyFormatter

class NullableEditableAmountFormatter(
    private val numberFormat: DecimalFormat,
    private val amountFormatter: CurrencyFormatter
) : AmountTextFormatter {
    override fun format(editable: Editable?): String? {

        // Null, empty or whitespace-only text returns null. Any other text that parses to nothing
        // still becomes formatted zero.
        return if (editable.isNullOrBlank()) null
        else numberFormat.format(
            amountFormatter
                .parseMoney(editable.toString())?.sum ?: BigDecimal.ZERO)
    }
}
