/*
 * Emits a single Unit as a bare one-shot trigger.
 */
package ru.mw.exchange.presenter

import app.single.EventSource
import io.reactivex.Observable

internal class UnitSource : EventSource<Unit> {
    override fun events(): Observable<Unit> = Observable.just(Unit)
}
