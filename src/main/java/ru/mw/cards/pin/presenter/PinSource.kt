/*
 * Carries a new PIN; the presenter maps its event to checkNewPin.
 */
package ru.mw.cards.pin.presenter

import app.single.EventSource
import io.reactivex.Observable

class PinSource(val pin: String) : EventSource<String> {
    override fun events(): Observable<String> = Observable.just(pin)
}
