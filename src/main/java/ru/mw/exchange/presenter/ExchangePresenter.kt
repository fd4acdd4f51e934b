/*
 * Drives the account-to-account transfer screen in MVI style: user actions arrive as typed action
 * objects, each bound to a use case or handler, and the partial view states they produce are
 * folded into one full state for the view. Every use case gets the same ExchangeCache, so the
 * amount, limits, terms and conversion block written by one are read by others. Amount edits and
 * payment method changes are debounced and then trigger a recomputation by sending a UnitSource
 * action.
 */
package ru.mw.exchange.presenter

import app.analytics.payment.PaymentAnalytics
import app.di.exchange.ExchangeScope
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.math.BigDecimal
import java.util.Currency
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import app.payments.PaymentMethod2
import app.di.exchange2.ElmevikProvider
import ru.mw.authentication.objects.AuthSession
import ru.mw.exchange.usecase.AccountSelectionUseCase
import ru.mw.exchange.usecase.CommissionUseCase
import ru.mw.exchange.usecase.ConfirmAmountUseCase
import ru.mw.exchange.usecase.ConversionCommissionUseCase
import ru.mw.exchange.usecase.ExchangeScreenUseCase
import ru.mw.exchange.usecase.ExchangeUseCase
import ru.mw.exchange.usecase.PaymentUseCase
import ru.mw.exchange.usecase.SetAmountUseCase
import ru.mw.exchange.usecase.SwapAccountsUseCase
import ru.mw.exchange.view.BrandButtonData
import ru.mw.exchange.view.ExchangeHeaderData
import ru.mw.exchange.view.ExchangeRoundBottom
import ru.mw.exchange.view.ExchangeRoundHeader
import ru.mw.exchange.view.ExchangeSeparator
import ru.mw.exchange.view.ExchangeView
import ru.mw.moneyutils.Money2
import ru.mw.mvi.MviPresenter
import ru.mw.payment.storage.TxnIdStore
import ru.mw.utils.Utils

@ExchangeScope
class ExchangePresenter @Inject constructor(val repo : ElmevikProvider) : MviPresenter<ExchangeView, ExchangeViewState>() {
    @Inject
    lateinit var analytics: PaymentAnalytics
    /**
     * Created and started in onInit with the view's currency, so mView must already be set when
     * onInit runs.
     */
    private var transferUseCase: ExchangeScreenUseCase? = null
    @Inject
    lateinit var accountStorage: AuthSession
    @Inject
    lateinit var txnIdGenerator: TxnIdStore
    /**
     * One instance per presenter, passed to every use case and read by the pay button on each
     * click.
     */
    val cache = ExchangeCache()

    override fun onInit() {
        super.onInit()
        transferUseCase = ExchangeScreenUseCase(repo, this, mView.currency, cache).apply { start() }
    }

    override fun bindActions() {
        val commissionUseCase = ConversionCommissionUseCase(cache, accountStorage, repo, this)
        val  commissions = bindAction(TransferSumSupplier::class.java, commissionUseCase)
        val paymentUseCase = PaymentUseCase(cache, analytics, accountStorage, repo, txnIdGenerator, this)
        val  payments = bindAction(SumSupplier::class.java, paymentUseCase)
        val limitedUseCase = SetAmountUseCase(cache)
        val  limitedAmounts = bindAction(ValueChangedProvider.ValueChangedLimitedProvider::class.java, limitedUseCase)
        val unlimitedUseCase = ConfirmAmountUseCase(cache, this)
        val  uncheckedAmounts = bindAction(ValueChangedProvider.ValueChangedUncheckedProvider::class.java, unlimitedUseCase)
        // Both amount paths, limit-checked and unchecked, feed the same state stream.
        val  amounts = Observable.merge(limitedAmounts, uncheckedAmounts)
        val swapUseCase = SwapAccountsUseCase(cache, this)
        val  manuals = bindAction(AccountPairProvider::class.java, swapUseCase)
        val accountUseCase = AccountSelectionUseCase(analytics, this, cache)
        val  selects = bindAction(NameValuePairProvider::class.java, accountUseCase)
        // Debounce waits 552 ms after the last edit: typing at 100 ms intervals emits only the
        // final amount, and only after input has paused for 552 ms.
        bindAction(AmountChangedProvider::class.java).flatMap { it.events() }
                .debounce(TIMEOUT_MS.toLong(), TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ t -> onAmountChanged(t) } )
        // There is no observeOn here, unlike the amount stream, so onRefresh runs on the scheduler
        // that debounce emits on.
        bindAction(PaymentMethodProvider::class.java).flatMap { it.events() }
                .debounce(TIMEOUT_MS.toLong(), TimeUnit.MILLISECONDS)
                .subscribe({ t -> onRefresh(t) } )
        val exchangeUse = ExchangeUseCase()
        val  exchange = bindAction(SourceAndCurrencyProvider::class.java, exchangeUse)
        bindAction(CallbackProvider::class.java).flatMap { it.events() }
                .subscribe({ t -> onShowMessage(t) } )
        bindAction(UnitSupplier::class.java).flatMap { it.events() }
                .subscribe({ t -> onDismiss(t) } )
        // UnitSource is the action that onAmountChanged and onRefresh send, so this use case
        // recomputes after each debounced change.
        val  types = bindAction(UnitSource::class.java, CommissionUseCase(cache, accountStorage, repo, this))
        // The fixed blocks below each emit once, so the screen has a header, separator, button and
        // rounded edges before any use case responds.
        val  init = Observable.just(ExchangeViewState.HeaderViewState(ExchangeViewState.HeaderViewState.ItemList().apply {
            add(ExchangeHeaderData("Перевод между счетами"))
        }, false, null))
        val  exchangeInitial = Observable.just(ExchangeViewState.HeaderExchangeViewState(ExchangeViewState.HeaderExchangeViewState.ItemList().apply {
            add(ExchangeRoundHeader.RoundHeaderData(0))
        }, false, null))
        val  paymentInitial = Observable.just(ExchangeViewState.PayButtonViewState(ExchangeViewState.PayButtonViewState.ItemList().apply {
            // The label is formatted once, from the amount cached when bindActions runs; the click
            // handler rereads the cache on every tap.
            add(BrandButtonData("Перевести", Utils.formatMoneyDefault(cache.currentToAmount)) {
                // Request the transfer only when the conversion block is present and not blocked
                val viewState = cache.viewState
                // If no amount has been entered, a zero RUB amount is sent so the commission use
                // case still gets a value.
                if (viewState != null && !viewState.isLoading) {
                    sendAction(TransferSumSupplier(cache.currentToAmount
                            ?: Money2(Currency.getInstance("RUB"), BigDecimal.ZERO)))
                }
            })
        }, false, null))
        val  separatorInitial = Observable.just(ExchangeViewState.SeparatorViewState(ExchangeViewState.SeparatorViewState.ItemList().apply {
            add(ExchangeSeparator.SeparatorData(0, 0))
        }, false, null))
        val  exchangeBottom = Observable.just(ExchangeViewState.BottomExchangeViewState(ExchangeViewState.BottomExchangeViewState.ItemList().apply {
            add(ExchangeRoundBottom.RoundBottomData(1))
        }, false, null))
        val  accountsList = bindAction(DataSupplier::class.java).flatMap { it.events() }
        // Only what is listed here reaches the view state; the debounced, message and dismiss
        // streams are handled by direct subscriptions instead.
        val stateChanges = arrayListOf(init, exchange, exchangeInitial, paymentInitial, amounts, separatorInitial, manuals, selects, payments, exchangeBottom, types, commissions, accountsList)
        // Scan first emits initialState, which has loading set, and then the folded result after
        // every partial state, so the view always gets a complete All.
        val resultSubscription = Observable.merge(stateChanges).scan(initialState(), { previous, partial -> mergeState(previous, partial) } )
                .observeOn(AndroidSchedulers.mainThread())
        mergeActions(resultSubscription)
    }

    override fun onFirstViewBound() {
        super.onFirstViewBound()
        analytics!!.trackOpenPage()
    }

    override fun getMviView(): MviPresenter.MviView<ExchangeViewState> {
        return mView as MviPresenter.MviView<ExchangeViewState>
    }


    override fun initialState(): ExchangeViewState {
        return ExchangeViewState.All(isLoading = true, error = null)
    }

    /**
     * The amount is cached even when null, so the pay button falls back to zero after the field is
     * cleared.
     */
    private fun onAmountChanged(data: AmountChangedProvider.AmountChangedData) {
        cache.currentToAmount = data.amount
        val amount = data.amount
        if (amount != null) {
            val sum = amount.sum
            // Analytics fires only for a non-zero sum: 0 and 0.00 both have signum 0 and are
            // skipped.
            if (sum != null && sum.signum() != 0) {
                analytics!!.trackAmountFilledOnce()
            }
        }
        sendAction(UnitSource())
    }

    private fun onRefresh(method: PaymentMethod2) {
        // The selected method is not used; any change only triggers the same recomputation as an
        // amount edit.
        sendAction(UnitSource())
    }

    private fun onShowMessage(pair: Pair<String, () -> Unit>) {
        (mView as ExchangeView).showWarning(pair.first, pair.second)
    }

    private fun onDismiss(unit: Unit) {
        // Called for each UnitSupplier action.
        mView!!.reset()
    }

    // Applies the loading flag, error and data of a partial state on top of the previous full state
    private fun mergeState(previousState: ExchangeViewState?, partialState: ExchangeViewState): ExchangeViewState.All {
        // The cast holds because the scan seed comes from initialState and every mergeState result
        // is an All.
        val viewState = previousState as ExchangeViewState.All
        // Loading and error always come from the partial state, so a partial state with no error
        // clears the previous one.
        var newState = ExchangeViewState.All(viewState._data, partialState.isLoading, partialState.error)
        // A partial state without data changes only loading and error; with data it replaces the
        // stored item of the same class.
        if (partialState.data != null) {
            newState = newState.replaceItemOfType(partialState.data!!, partialState.data!!.javaClass)
        }
        return newState
    }

    companion object {
        const val FROM_ACCOUNT = "from_account"
        const val TO_ACCOUNT = "to_account"

        const val NEW_ACCOUNT_TITLE = "Новый счет"
        const val ENTER_SUM_HINT = "Введите сумму"
        const val ENTER_CORRECT_SUM_HINT = "Введите корректную сумму"
        /**
         * Quiet period in milliseconds for both debounced streams.
         */
        private const val TIMEOUT_MS = 552L
    }
}
