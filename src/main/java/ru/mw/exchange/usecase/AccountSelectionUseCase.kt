/*
 * Turns each account pick on the exchange screen into one account-list view state. For every
 * (label, field name) pair it first pushes a payment-method or amount-and-limits provider to the
 * presenter and records analytics. It then rebuilds the cached pair of from/to select fields with
 * the pick applied. When the pick equals the other field's current text, the other field moves to
 * its first option with a different label, and both currencies are announced again. The cache's
 * viewState is read and replaced here, so later readers of the cache see the new selection.
 */
package ru.mw.exchange.usecase

import app.analytics.payment.PaymentAnalytics
import app.payment.PaymentHelper.Factory
import io.reactivex.Observable
import io.reactivex.ObservableSource
import java.math.BigDecimal
import java.util.Currency
import app.payments.QiwiMethod
import ru.mw.exchange.presenter.ValueChangedProvider.ValueChangedUncheckedProvider
import ru.mw.exchange.presenter.ExchangeCache
import ru.mw.exchange.presenter.ExchangeViewState.ConversionAccountListViewState
import ru.mw.exchange.presenter.PaymentMethodProvider
import ru.mw.exchange.view.ConversionHolderData
import ru.mw.moneyutils.Money2
import ru.mw.mvi.ActionConsumer
import ru.mw.sinaprender.entity.fields.dataTypes.SelectField
import ru.mw.utils.Utils

/**
 * Input pairs are (selected item's label, field name); a field's text holds its item's label, its
 * value is the item's shown value. Only "from_account" and "to_account" trigger notifications;
 * any other name yields an empty item list.
 */
class AccountSelectionUseCase(
        val analytics: PaymentAnalytics,
        val presenter: ActionConsumer,
        val cache: ExchangeCache
) : UseCase<Pair<String, String>, ConversionAccountListViewState>() {

    override fun execute(input: Observable<Pair<String, String>>): Observable<ConversionAccountListViewState> {
        // Each input gives exactly one state from Observable.just, so flatMap emits the states in
        // input order.
        return input.flatMap { handleAccountChange(it) }
    }

    /**
     * Moves the copy to its first option whose label differs from its current label. The value
     * becomes null when there are no options or every label matches.
     */
    private fun resetFromOptions(anotherAccount: SelectField?): SelectField? {
        // A null field gives null back, so there is nothing to reset.
        val copy = copyAccount(anotherAccount)
        if (copy != null) {
            // Labels are compared with the copy's text, not its value. For example, items labelled
            // RUB and USD with text RUB give USD.
            val notSelected = copy.items.map { it.label }.firstOrNull { it != copy.text }
            copy.value = notSelected
        }
        return copy
    }

    private fun copyAccount(anotherAccount: SelectField?): SelectField? {
        // The method works on a copy, so the field held by the previous cached state is not
        // mutated. The cast fails if createCopy returns another type.
        return anotherAccount?.createCopy() as SelectField?
    }

    private fun applySelectedValue(changedAccount: SelectField?,
                                   selectedValue: String?
    ): SelectField? {
        // Copying before the assignment keeps the previous viewState's field unchanged. A null
        // field stays null.
        val qa = changedAccount?.createCopy()
        qa?.value = selectedValue
        return qa as SelectField?
    }

    private fun handleAccountChange(it: Pair<String, String>): ObservableSource<ConversionAccountListViewState> {
        val selectedValue = it.first
        val changedField = it.second

        // The label is parsed as a currency before the branch, so this also happens for field
        // names that trigger nothing.
        val currency = Utils.parseCurrency(selectedValue)
        if (changedField == "from_account") {
            presenter.consume(PaymentMethodProvider(QiwiMethod(Utils.parseCurrency(currency.currencyCode),
                    BigDecimal.ZERO)))
            analytics.trackFillFromAccount(selectedValue)
        } else if (changedField == "to_account") {
            // Limits are built by Factory from the picked currency and the cached limits.
            val limits = Factory.createLimits(currency, cache.limits)
            // The amount reuses the cached target sum, or zero when there is none, in the newly
            // picked currency.
            val supplier = ValueChangedUncheckedProvider(
                    Money2(currency, cache.currentToAmount?.sum ?: BigDecimal.ZERO),
                    limits
            )
            presenter.consume(supplier)
            analytics.trackFillToAccount(selectedValue)
        }

        val list = ConversionAccountListViewState.ConversionAccountItemList()

        // Both fields are read before the cache is replaced, so the comparisons below use the
        // selection from before this pick.
        val from = cache.viewState?.fromAccountList
        val to = cache.viewState?.toAccountList

        if (changedField == "from_account") {
            // This is the collision case. Picking USD on the from side while the to side shows USD
            // moves the to field off USD.
            if (selectedValue == to?.text) {
                cache.viewState = ConversionHolderData(
                        fromAccountList = applySelectedValue(from, selectedValue),
                        toAccountList = resetFromOptions(to)
                )
                // viewState was assigned just above, so it is non-null here.
                list.add(cache.viewState!!)
            } else {
                cache.viewState = ConversionHolderData(
                        fromAccountList = applySelectedValue(from, selectedValue),
                        toAccountList = copyAccount(to)
                )
                list.add(cache.viewState!!)
            }
            // обновляем лимиты на другую карту
            if (to?.text == selectedValue) {
                // The currency is taken from the text of the to field in the newly stored state.
                notifyFromCurrency(Utils.parseCurrency(cache.viewState!!.toAccountList?.text))
            }
            // For a from pick, this runs every time with the picked currency.
            notifyToCurrency(currency)
        } else if (changedField == "to_account") {
            if (selectedValue == from?.text) {
                cache.viewState = ConversionHolderData(
                        fromAccountList = resetFromOptions(from),
                        toAccountList = applySelectedValue(to, selectedValue)
                )
                list.add(cache.viewState!!)
            } else {
                cache.viewState = ConversionHolderData(
                        fromAccountList = copyAccount(from),
                        toAccountList = applySelectedValue(to, selectedValue)
                )
                list.add(cache.viewState!!)
            }

            // This mirrors the from branch. The amount and limits provider always follows the
            // pick, while the payment method is re-sent only after a collision.
            notifyFromCurrency(currency)
            if (from?.text == selectedValue) {
                notifyToCurrency(Utils.parseCurrency(cache.viewState?.fromAccountList?.text))
            }
        }

        // The loading flag is false and there is no error. For the two known field names the list
        // holds the single new state.
        return Observable.just(ConversionAccountListViewState(list, false, null))
    }

    /**
     * This builds the same provider that the to_account branch builds inline, with the cached sum
     * and limits for the given currency.
     */
    private fun notifyFromCurrency(currency: Currency) {
        presenter.consume(
                ValueChangedUncheckedProvider(
                        Money2(currency, cache.currentToAmount?.sum ?: BigDecimal.ZERO),
                        Factory.createLimits(currency, cache.limits)
                )
        )
    }

    /**
     * Announces the given currency as the payment method, with a zero amount.
     */
    private fun notifyToCurrency(currency: Currency) {
        presenter.consume(PaymentMethodProvider(QiwiMethod(Utils.parseCurrency(currency.currencyCode),
                BigDecimal.ZERO)))
    }
}
