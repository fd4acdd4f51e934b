/*
 * Formats a Money2 for display: whole amounts get no fraction digits, other amounts use the
 * value's own format().
 */
package ru.mw.history.adapter.viewHolder

import ru.mw.history.api.Money2
import ru.mw.utils.Utils

object AmountFormatter {

    @JvmStatic
    fun formatSum(sum: Money2): String? {
        return if (Utils.isIntegerValue(sum.amount)) {
            Utils.formatMoneyWithDigits(sum.toMoneyValue(), 0)
        } else {
            sum.format()
        }
    }
}
