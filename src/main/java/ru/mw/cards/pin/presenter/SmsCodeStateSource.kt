/*
 * Carries an entered SMS code; the presenter maps it to submitSmsCode.
 */
package ru.mw.cards.pin.presenter

import app.single.EventSource
import io.reactivex.Observable

class SmsCodeStateSource(val smsCode: String): EventSource<String> {
    override fun events(): Observable<String> = Observable.just(smsCode)
}
