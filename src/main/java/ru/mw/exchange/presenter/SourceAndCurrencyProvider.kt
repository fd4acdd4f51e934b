/*
 * Emits one SourceAndCurrency from the two nullable account strings, passing toAccount first and
 * fromAccount second.
 */
package ru.mw.exchange.presenter

import app.single.EventSource
import io.reactivex.Observable

class SourceAndCurrencyProvider(
        val toAccount: String?,
        val fromAccount: String?
) : EventSource<SourceAndCurrency> {
    override fun events(): Observable<SourceAndCurrency> {
        return Observable.just(SourceAndCurrency(toAccount, fromAccount))
    }
}
