/*
 * Wraps a possibly null amount in AmountChangedData and emits it once; null money is passed
 * through rather than filtered.
 */
package ru.mw.exchange.presenter

import app.single.EventSource
import io.reactivex.Observable
import ru.mw.moneyutils.Money2

internal class AmountChangedProvider(val money: Money2?) : EventSource<AmountChangedProvider.AmountChangedData> {
    override fun events(): Observable<AmountChangedData> {
        return Observable.just(AmountChangedData(money))
    }

    data class AmountChangedData(
            var amount: Money2?
    )
}
