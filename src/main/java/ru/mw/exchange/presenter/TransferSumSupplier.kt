/*
 * Carries one amount as an event source emitting it once; the pay button sends it to the
 * commission use case.
 */
package ru.mw.exchange.presenter

import app.single.EventSource
import io.reactivex.Observable
import ru.mw.moneyutils.Money2

class TransferSumSupplier(private val sum: Money2) : EventSource<Money2> {
    fun getSum(): Money2 {
        return sum
    }

    override fun events(): Observable<Money2> {
        return Observable.just(sum)
    }
}
