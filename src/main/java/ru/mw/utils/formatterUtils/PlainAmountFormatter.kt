/*
 * Formats any text, blank included, as an amount. When parseMoney gives null the sum is zero, so
 * the binder's format yields "0.00".
 */
package ru.mw.utils.formatterUtils

import android.text.Editable
import java.math.BigDecimal
import java.text.DecimalFormat

class PlainAmountFormatter(
    private val numberFormat: DecimalFormat,
    private val amountFormatter: CurrencyFormatter
) : EditableFormatter {
    override fun format(editable: Editable?): String? {
        val money = amountFormatter.parseMoney(editable.toString())
        return numberFormat.format(money?.sum ?: BigDecimal.ZERO)
    }
}
