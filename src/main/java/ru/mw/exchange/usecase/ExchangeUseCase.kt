/*
 * Turns each incoming source-and-currency value into a warning view state holding one default
 * ExchangeWarningData item. The fields of the input are not read while building that state.
 */
package ru.mw.exchange.usecase

import io.reactivex.Observable
import ru.mw.exchange.presenter.ExchangeViewState
import ru.mw.exchange.presenter.SourceAndCurrency
import ru.mw.exchange.view.ExchangeWarningData
import ru.mw.velteFen.model.limits.Currency

class ExchangeUseCase : UseCase<SourceAndCurrency, ExchangeViewState.ExchangeWarningViewState>() {

    override fun execute(input: Observable<SourceAndCurrency>): Observable<ExchangeViewState.ExchangeWarningViewState> {
        // switchMap keeps only the newest input's state; each inner Observable comes from just()
        // and completes right after its one emission.
        return input
            .switchMap(::createDefaultState)
    }

    companion object {

        private fun createDefaultState(sourceAndCurrency: SourceAndCurrency)
                : Observable<ExchangeViewState.ExchangeWarningViewState> {

            val list = ExchangeViewState.ExchangeWarningViewState.ExchangeWarningItemList()
            list.add(ExchangeWarningData())
            return Observable.just(ExchangeViewState.ExchangeWarningViewState(list))
        }

    }


    private val currencyCode: String by lazy { Currency.KZT.code.toString() }

}
