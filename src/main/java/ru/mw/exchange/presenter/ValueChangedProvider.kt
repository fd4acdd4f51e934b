/*
 * Two EventSource variants, each emitting one ValueChangedAmountData with an amount and its
 * MoneyRange limits, then completing. Because the parent is sealed, callers can match exhaustively
 * on the variant.
 */
package ru.mw.exchange.presenter

import app.single.EventSource
import io.reactivex.Observable
import ru.mw.exchange.view.ValueChangedAmountData
import ru.mw.moneyutils.Money2
import ru.mw.payment.MoneyRange

internal sealed class ValueChangedProvider : EventSource<ValueChangedAmountData> {
    class ValueChangedLimitedProvider(val money: Money2?,
                                      private val amountLimits: MoneyRange) : ValueChangedProvider() {
        override fun events(): Observable<ValueChangedAmountData> {
            return Observable.just(ValueChangedAmountData(money, amountLimits))
        }
    }

    class ValueChangedUncheckedProvider(
            val money: Money2,
            private val amountLimits: MoneyRange) : ValueChangedProvider() {
        override fun events(): Observable<ValueChangedAmountData> {
            // Requires a non-null amount and passes false explicitly as the third argument,
            // whereas the limited variant passes only two.
            return Observable.just(
                    ValueChangedAmountData(
                            money,
                            amountLimits,
                            false
                    )
            )
        }
    }
}
