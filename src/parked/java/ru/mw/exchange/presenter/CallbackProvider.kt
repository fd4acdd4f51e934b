package ru.mw.exchange.presenter

import app.single.EventSource
import io.reactivex.b0_2

class CallbackProvider(val money: String, val callback: () -> Unit) : EventSource<Pair<String, () -> Unit>> {
    override fun events(): b0_2<Pair<String, () -> Unit>> {
        // The callback is handed on uninvoked, paired after the money string.
        return b0_2.n3(money to callback)
    }
}
