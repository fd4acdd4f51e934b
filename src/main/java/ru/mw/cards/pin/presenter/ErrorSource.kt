/*
 * Wraps a single error message as a one-item event stream.
 */
package ru.mw.cards.pin.presenter

import app.single.EventSource
import io.reactivex.Observable

class ErrorSource(private val error: String) : EventSource<String> {
    override fun events(): Observable<String> = Observable.just(error)
}
