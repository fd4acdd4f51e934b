/*
 * Records each entered amount in the cache and echoes it back as one amount view state. Only the
 * sum comes from the input; the currency stays whatever the cache held. For example, entering 150
 * over a cached EUR 0 stores EUR 150, and a missing value stores zero.
 */
package ru.mw.exchange.usecase

import io.reactivex.Observable
import java.math.BigDecimal
import ru.mw.exchange.presenter.ExchangeCache
import ru.mw.exchange.presenter.ExchangeViewState
import ru.mw.exchange.view.ValueChangedAmountData
import ru.mw.moneyutils.Money2

class SetAmountUseCase(cache: ExchangeCache) : UseCase<ValueChangedAmountData, ExchangeViewState.AmountViewState>() {

    val cache: ExchangeCache

    init {
        this.cache = cache
    }

    override fun execute(input: Observable<ValueChangedAmountData>) = input
            .flatMap { updateAmount(it) }

    private fun updateAmount(data: ValueChangedAmountData): Observable<ExchangeViewState.AmountViewState> {

        val currency = cache.currentToAmount?.currency
        val sum = data.value?.sum ?: BigDecimal.ZERO

        cache.currentToAmount = Money2(currency, sum)

        return Observable
                .just(ExchangeViewState.AmountViewState(ExchangeViewState.AmountViewState.AmountItemList().apply {
                    add(data)
                }, false, null))
    }
}
