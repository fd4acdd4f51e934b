/*
 * Wraps one prepared account list state as an event source whose stream emits it once, so the
 * presenter can merge it into the screen state.
 */
package ru.mw.exchange.presenter

import app.single.EventSource
import io.reactivex.Observable

class DataSupplier(private val data: ExchangeViewState.ConversionAccountListViewState) : EventSource<ExchangeViewState.ConversionAccountListViewState> {
    fun getData(): ExchangeViewState.ConversionAccountListViewState {
        return data
    }

    override fun events(): Observable<ExchangeViewState.ConversionAccountListViewState> {
        return Observable.just(data)
    }
}
