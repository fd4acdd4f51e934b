/*
 * Holds an optional amount, its allowed range and a check flag that defaults to true.
 */
package ru.mw.exchange.view

import ru.mw.moneyutils.Money2
import ru.mw.payment.MoneyRange
import ru.mw.utils.ui.adapters.Diffable

data class ValueChangedAmountData(val value: Money2?, val limits: MoneyRange, val checkValue: Boolean = true) : Diffable<Int> {

    override fun getDiffId(): Int {
        return hashCode()
    }
}
