package ru.mw.exchange.presenter

import app.single.EventSource
import io.reactivex.b0_2

internal class UnitSource : EventSource<Unit> {
    /**
     * Carries no data, only the signal.
     */
    override fun events(): b0_2<Unit> = b0_2.n3(Unit)
}
