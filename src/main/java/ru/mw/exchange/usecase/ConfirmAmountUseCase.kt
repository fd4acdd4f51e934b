/*
 * Each amount confirmation becomes one amount view state, and the cached target amount is
 * rewritten with the confirmed currency. The cached sum is kept and only its currency is replaced,
 * so confirming never changes the number already entered. The presenter gets a UnitSource action
 * once per emitted state.
 */
package ru.mw.exchange.usecase

import io.reactivex.Observable
import java.math.BigDecimal
import ru.mw.exchange.presenter.ExchangeCache
import ru.mw.exchange.presenter.ExchangeViewState
import ru.mw.exchange.presenter.UnitSource
import ru.mw.exchange.view.ValueChangedAmountData
import ru.mw.moneyutils.Money2
import ru.mw.mvi.ActionConsumer

class ConfirmAmountUseCase(cache: ExchangeCache, presenter: ActionConsumer) : UseCase<ValueChangedAmountData, ExchangeViewState.AmountViewState>() {

    val cache: ExchangeCache
    val presenter: ActionConsumer

    init {
        this.cache = cache
        this.presenter = presenter
    }

    override fun execute(input: Observable<ValueChangedAmountData>) = input
            .flatMap { confirmAmount(it) }

    private fun confirmAmount(data: ValueChangedAmountData): Observable<ExchangeViewState.AmountViewState> {

        // The !! means a confirmation with no value throws inside flatMap, which ends the stream
        // with an error.
        val currency = data.value!!.currency
        // With no cached amount the sum starts at zero, so confirming EUR over an empty cache
        // stores EUR 0.
        val sum = cache.currentToAmount?.sum ?: BigDecimal.ZERO

        cache.currentToAmount = Money2(currency, sum)

        return Observable
                .just(ExchangeViewState.AmountViewState(ExchangeViewState.AmountViewState.AmountItemList().apply {
                    add(data)
                }, false, null))
                .doOnNext { sendConfirmation(it) }
    }

    /**
     * This runs through doOnNext after the cache is already updated, so a presenter reacting to
     * UnitSource sees the new currency; the state argument is not read.
     */
    private fun sendConfirmation(state: ExchangeViewState.AmountViewState) {
        presenter.dispatch(UnitSource())
    }
}
