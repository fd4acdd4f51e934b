package ru.mw.exchange.presenter

import app.single.EventSource
import io.reactivex.b0_2

internal class NameValuePairProvider(
        val value: String,
        val name: String
) : EventSource<Pair<String, String>> {
    override fun events(): b0_2<Pair<String, String>> {
        // The pair's first element is value and its second is name, the reverse of the name.
        return b0_2.n3(Pair(value, name))
    }
}
