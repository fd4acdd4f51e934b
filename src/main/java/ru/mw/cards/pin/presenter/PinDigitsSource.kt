/*
 * Wraps a PIN digit string as a one-item event stream.
 */
package ru.mw.cards.pin.presenter

import app.single.EventSource
import io.reactivex.Observable

class PinDigitsSource(private val pinDigits: String) : EventSource<String> {
    override fun events(): Observable<String> = Observable.just(pinDigits)
}
