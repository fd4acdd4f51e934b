/*
 * Emits a single Unit and completes, which triggers one description load.
 */
package ru.mw.identification.boost.presenter

import app.single.EventSource
import io.reactivex.Observable

class UnitSource : EventSource<Unit> {
    override fun events(): Observable<Unit> = Observable.just(Unit)
}
