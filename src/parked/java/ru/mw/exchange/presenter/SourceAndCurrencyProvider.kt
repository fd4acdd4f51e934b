package ru.mw.exchange.presenter

import app.single.EventSource
import io.reactivex.b0_2

class SourceAndCurrencyProvider(
        val toAccount: String?,
        val fromAccount: String?
) : EventSource<SourceAndCurrency> {
    override fun events(): b0_2<SourceAndCurrency> {
        // Arguments keep their order (to, then from), and nulls pass through.
        return b0_2.n3(SourceAndCurrency(toAccount, fromAccount))
    }
}
