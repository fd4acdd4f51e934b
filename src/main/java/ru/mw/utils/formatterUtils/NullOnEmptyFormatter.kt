/*
 * Formats non-blank text as an amount with the given number format, using zero when parseMoney
 * gives null. Null, empty or whitespace-only text gives null.
 */
package ru.mw.utils.formatterUtils

import android.text.Editable
import java.math.BigDecimal
import java.text.DecimalFormat

class NullOnEmptyFormatter(
    private val numberFormat: DecimalFormat,
    private val amountFormatter: CurrencyFormatter
) : EditableFormatter {
    override fun format(editable: Editable?): String? {
        return if ((!(editable?.isBlank() ?: true))) {
            val money = amountFormatter.parseMoney(editable.toString())
            numberFormat.format(money?.sum ?: BigDecimal.ZERO)
        } else null
    }
}
