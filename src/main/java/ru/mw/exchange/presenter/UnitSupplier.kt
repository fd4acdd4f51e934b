/*
 * Emits a single Unit; the presenter resets the view for each one.
 */
package ru.mw.exchange.presenter

import app.single.EventSource
import io.reactivex.Observable

internal class UnitSupplier : EventSource<Unit> {

    override fun events(): Observable<Unit> {
        return Observable.just(Unit)
    }
}
