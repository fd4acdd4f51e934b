/*
 * Declares the view side of the exchange-rate MVI pair; UnitSupplier is an event source whose
 * every subscriber gets one Unit, then completion.
 */
package ru.mw.exchangeRate.view

import app.single.EventSource
import io.reactivex.Observable
import ru.mw.exchangeRate.presenter.ExchangeRatePresenter
import ru.mw.mvi.MviPresenter

interface ExchangeRateView : MviPresenter.MviView<ExchangeRatePresenter.ExchangeRateViewState> {
    class UnitSupplier : EventSource<Unit> {
        override fun events(): Observable<Unit> {
            return Observable.just(Unit)
        }
    }
}
