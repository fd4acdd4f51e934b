/*
 * Emits one pair, then completes, with value first and name second, matching constructor order.
 */
package ru.mw.exchange.presenter

import app.single.EventSource
import io.reactivex.Observable

internal class NameValuePairProvider(
        val value: String,
        val name: String
) : EventSource<Pair<String, String>> {
    override fun events(): Observable<Pair<String, String>> {
        return Observable.just(Pair(value, name))
    }
}
