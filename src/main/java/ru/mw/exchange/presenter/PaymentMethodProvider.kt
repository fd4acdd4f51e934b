/*
 * Emits the given payment method exactly once and completes, feeding a fixed choice where an
 * EventSource is expected.
 */
package ru.mw.exchange.presenter

import app.single.EventSource
import io.reactivex.Observable
import app.payments.PaymentMethod2

internal class PaymentMethodProvider(val paymentMethod: PaymentMethod2) : EventSource<PaymentMethod2> {
    override fun events(): Observable<PaymentMethod2> {
        return Observable.just(paymentMethod)
    }
}
