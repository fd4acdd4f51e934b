/*
 * Swaps the selected source and target fields when possible and emits the resulting account-list
 * state. It also updates the cached holder and re-dispatches the target amount. Nothing is emitted
 * while the cached holder is absent or still loading, so swaps during terms loading are dropped.
 * The cached sum carries over to the new target currency.
 */
package ru.mw.exchange.usecase

import io.reactivex.Observable
import java.math.BigDecimal
import app.payment.PaymentHelper
import ru.mw.exchange.presenter.ExchangeCache
import ru.mw.exchange.presenter.ExchangeViewState
import ru.mw.exchange.presenter.ValueChangedProvider
import ru.mw.exchange.view.ConversionHolderData
import ru.mw.moneyutils.Money2
import ru.mw.mvi.ActionConsumer
import ru.mw.sinaprender.entity.fields.dataTypes.SelectField
import ru.mw.utils.Utils

class SwapAccountsUseCase(cache: ExchangeCache, presenter: ActionConsumer) : UseCase<Pair<SelectField, SelectField>, ExchangeViewState.ConversionAccountListViewState>() {

    val cache: ExchangeCache;
    val presenter: ActionConsumer;

    init {
        this.cache = cache;
        this.presenter = presenter;
    }

    override fun execute(input: Observable<Pair<SelectField, SelectField>>): Observable<ExchangeViewState.ConversionAccountListViewState> {
        return input
                .flatMap { applyAccountSelection(it) }
    }

    /**
     * A swap happens only when some source item's label equals the target's text. Each field keeps
     * its own item list but they trade selected texts, so from "A" to "B" becomes from "B" to "A".
     */
    private fun orderAccounts(from: SelectField, to: SelectField) = if (from.items.any { it.label == to.text }) {
                SelectField("from_account", "Со счета", to.text, from.items) to SelectField("to_account", "На счет", from.text, to.items)
            } else {
                from to to
            }

    private fun applyAccountSelection(fromAndTo: Pair<SelectField, SelectField>):
            Observable<ExchangeViewState.ConversionAccountListViewState> {

        val from = fromAndTo.first
        val to = fromAndTo.second

        if (cache.viewState != null && !cache.viewState!!.isLoading) {

            var state = ExchangeViewState.ConversionAccountListViewState.ConversionAccountItemList().apply {
                val order = orderAccounts(from, to)

                val from = order.first
                val to = order.second

                // The cache takes the new holder even when no swap happened, since the unswapped
                // pair is stored too.
                add(ConversionHolderData(false, from, to).apply { cache.viewState = this })
                // The currency comes from the new target text, and the amount is dispatched inside
                // apply, before the state is emitted.
                val currency = Utils.parseCurrency(to.text)
                val amount = Money2(currency, cache.currentToAmount?.sum ?: BigDecimal.ZERO)
                val limits = PaymentHelper.createLimits(currency, cache.limits)

                presenter.dispatch(ValueChangedProvider.ValueChangedUncheckedProvider(amount, limits));
            }

            return Observable.just(ExchangeViewState.ConversionAccountListViewState(state, false, null))
        }

        // Observable.empty completes at once, so flatMap emits nothing for this input.
        return Observable.empty();
    }
}
