/*
 * Loads exchange terms and turns them into the account-selection view state for the exchange
 * screen, forwarding every state to the action consumer as a DataSupplier. Each start() pushes a
 * new terms request into stateSubject, and switchOnNext follows only the latest one. The stream is
 * subscribed in the constructor, so states flow without any outside subscriber. A request first
 * emits a loading placeholder, then caches limits and terms, dispatches the default source account
 * and a zero target amount, and finally emits the populated state. Both states write their holder
 * into cache.viewState, which SwapAccountsUseCase checks for isLoading.
 */
package ru.mw.exchange.usecase

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.math.BigDecimal
import java.util.Currency
import app.payment.PaymentHelper
import ru.mw.exchange.presenter.DataSupplier
import ru.mw.exchange.presenter.ExchangeCache
import ru.mw.exchange.presenter.ExchangeViewState
import ru.mw.exchange.presenter.PaymentMethodProvider
import ru.mw.exchange.presenter.ValueChangedProvider
import ru.mw.exchange.view.ConversionHolderData
import ru.mw.moneyutils.CurrencyUtils
import ru.mw.moneyutils.Money2
import ru.mw.mvi.ActionConsumer
import ru.mw.jalvanex.Terms
import ru.mw.jalvanex.elements.ELMEVIKPaymentMethod
import ru.mw.sinaprender.entity.fields.dataTypes.SelectField
import ru.mw.utils.Utils
import app.di.exchange.ExchangeScope
import app.di.exchange2.ElmevikProvider

@ExchangeScope
class ExchangeScreenUseCase(repo: ElmevikProvider, actionConsumer: ActionConsumer, defaultBalanceToReplenish: Currency?, cache: ExchangeCache) {

    private val defaultBalance: Currency?;
    /**
     * This carries one inner Observable per start() call. A PublishSubject replays nothing, so
     * only requests made after the subscription in init are seen.
     */
    val stateSubject = PublishSubject.create<Observable<ExchangeViewState.ConversionAccountListViewState>>();
    val stateStream: Observable<ExchangeViewState.ConversionAccountListViewState>;
    private val cache: ExchangeCache

    private val actionConsumer: ActionConsumer;
    private val repo: ElmevikProvider;

    init {

        this.repo = repo
        this.actionConsumer = actionConsumer
        this.defaultBalance = defaultBalanceToReplenish;
        this.cache = cache;

        stateStream = Observable.switchOnNext(stateSubject)
        // Only an onNext handler is given; inner failures are already turned into error states by
        // onErrorResumeNext in start().
        stateStream.subscribe({ dispatchState(it) })

    }


    /**
     * This repeats the selection done in applyDefaultAccount. The source value is the raw id of
     * the chosen account, and the target value is the chosen currency string. There is one source
     * item per Account source and one target item per limit currency.
     */
    private fun buildAccountsState(sourcesAndCurrencies: Pair<List<ELMEVIKPaymentMethod>, List<String>>): ExchangeViewState.ConversionAccountListViewState {

        val sourceAccounts = sourcesAndCurrencies.first
        val currency = sourcesAndCurrencies.second
        val accounts = selectAccounts(sourceAccounts, currency)

        val from = accounts.first
        val to = accounts.second

        val f = from?.let { PaymentHelper.rawAccountId(it) }
        val t = to

        return ExchangeViewState.ConversionAccountListViewState(ExchangeViewState.ConversionAccountListViewState.ConversionAccountItemList().apply {
            // The holder is stored into cache.viewState as it is built, replacing the loading
            // placeholder set in start().
            add(ConversionHolderData(false,
                    SelectField("from_account", "Со счета", f, sourceAccounts.map { PaymentHelper.toItem(it) }),
                    SelectField("to_account", "На счет", t, currency.map { PaymentHelper.findSourceItem(it, sourceAccounts) })
            ).apply { cache.viewState = this })
        }, false, null)
    }

    private fun errorState(error: Throwable) = Observable.just(ExchangeViewState.ConversionAccountListViewState(null, false, error))!!

    /**
     * Limits are keyed by currency code, so two limits in one currency leave only the later one in
     * the map, while the returned currency list keeps both. Only sources whose raw type is exactly
     * "Account" are offered.
     */
    private fun loadTerms(terms: Terms): Pair<List<ELMEVIKPaymentMethod>, List<String>> {
        cache.limits = terms.limits.map {
            Pair(Utils.parseCurrency(it.currency).currencyCode, it)
        }.toMap()

        cache.terms = terms

        return Pair(
                terms.sources.filter { it.rawPaymentMethodType == "Account" },
                terms.limits.map { it.currency }
        )
    }

    /**
     * A zero amount in the target currency is dispatched twice: once as an unchecked value, and
     * once as a limited value with no amount. Both carry the limits built for that currency.
     */
    private fun applyDefaultAccount(sourcesAndCurrencies: Pair<List<ELMEVIKPaymentMethod>, List<String>>) {
        val accounts = selectAccounts(sourcesAndCurrencies.first, sourcesAndCurrencies.second)

        val fromAccount = accounts.first
        val toAccount = accounts.second

        if (fromAccount != null) {

            actionConsumer.dispatch(PaymentMethodProvider(fromAccount))
        }

        if (toAccount != null) {

            val currency = Utils.parseCurrency(toAccount)
            val amount = Money2(currency, BigDecimal.ZERO)
            val limits = PaymentHelper.createLimits(currency, cache.limits);

            actionConsumer.dispatch(ValueChangedProvider.ValueChangedUncheckedProvider(amount, limits))
            actionConsumer.dispatch(ValueChangedProvider.ValueChangedLimitedProvider(null, limits))
        }
    }

    // Source is the first account whose id differs from the default balance; the target is the default balance,
    // or the first account and first currency when no such account exists
    private fun selectAccounts(sourceAccounts: List<ELMEVIKPaymentMethod>, currency: List<String>): Pair<ELMEVIKPaymentMethod?, String?> {

        if (sourceAccounts.isNotEmpty()) {

            // Example: with accounts whose ids are "643" and "840" and a default numeric code of
            // "643", the "840" account becomes the source and "643" the target. With no default
            // balance, the first account with a non-null id is the source and the target is null.
            val defaultCurrency = if (defaultBalance != null) CurrencyUtils.getNumericCode(defaultBalance).toString() else null

            val fromAccount = sourceAccounts.firstOrNull { it.accountId != defaultCurrency }
            // When every account id equals the default code, this falls back to the first account
            // and first currency; currency.first() throws if the terms carry no limits.
            return if (fromAccount != null) fromAccount to defaultCurrency else sourceAccounts.first() to currency.first()

        } else {

            // firstOrNull keeps an empty currency list from throwing when there are no Account
            // sources.
            return null to currency.firstOrNull()
        }
    }

    fun start() {

        // Because of subscribeOn, terms loading, the action dispatches and the final state run on
        // an io thread. The startWith placeholder is emitted on the thread that calls start().
        stateSubject.onNext(
                repo.getTerms()
                        .subscribeOn(Schedulers.io())
                        .map { loadTerms(it) }
                        .doOnNext { applyDefaultAccount(it) }
                        .map { buildAccountsState(it) }
                        .doOnError { Utils.trace(it) }
                        .startWith(ExchangeViewState.ConversionAccountListViewState(ExchangeViewState.ConversionAccountListViewState.ConversionAccountItemList().apply {
                            // The placeholder is built while start() runs, so cache.viewState
                            // reports loading before the request is even subscribed.
                            add(ConversionHolderData(true, null, null).apply { cache.viewState = this })
                        }, true, null))
                        .onErrorResumeNext { error: Throwable -> errorState(error) }
        );

    }

    private fun dispatchState(data: ExchangeViewState.ConversionAccountListViewState) {

        actionConsumer.dispatch(DataSupplier(data))
    }
}
