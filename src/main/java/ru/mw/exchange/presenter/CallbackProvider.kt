/*
 * Emits the money string paired with its callback once; the callback is not run here.
 */
package ru.mw.exchange.presenter

import app.single.EventSource
import io.reactivex.Observable

class CallbackProvider(val money: String, val callback: () -> Unit) : EventSource<Pair<String, () -> Unit>> {
    override fun events(): Observable<Pair<String, () -> Unit>> {
        return Observable.just(money to callback)
    }
}
