/*
 * Emits one Unit event; the presenter maps it to the new-PIN form.
 */
package ru.mw.cards.pin.presenter

import app.single.EventSource
import io.reactivex.Observable

class UnitSource : EventSource<Unit> {
    override fun events(): Observable<Unit> = Observable.just(Unit)
}
