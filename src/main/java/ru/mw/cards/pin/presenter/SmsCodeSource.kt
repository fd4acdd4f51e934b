/*
 * Wraps an SMS code string as a one-item event stream.
 */
package ru.mw.cards.pin.presenter

import app.single.EventSource
import io.reactivex.Observable

class SmsCodeSource(private val smsCode: String): EventSource<String> {
    override fun events(): Observable<String> = Observable.just(smsCode)
}
