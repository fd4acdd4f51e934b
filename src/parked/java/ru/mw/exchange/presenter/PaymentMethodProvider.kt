package ru.mw.exchange.presenter

import app.single.EventSource
import io.reactivex.b0_2
import app.payments.PaymentMethod2

internal class PaymentMethodProvider(val paymentMethod: PaymentMethod2) : EventSource<PaymentMethod2> {
    override fun events(): b0_2<PaymentMethod2> {
        return b0_2.n3(paymentMethod)
    }
}
