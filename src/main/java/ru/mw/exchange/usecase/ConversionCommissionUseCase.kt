/*
 * Fetches the conversion commission for each requested amount and maps the outcome to a payment
 * view state, while pushing commission info to the presenter as a side effect. switchMap disposes
 * the previous fetch when a new amount arrives, so only the latest request produces states. The
 * amount sent is the cached target amount, not the emitted value. A missing or zero cached amount
 * short-circuits to a validation error state.
 */
package ru.mw.exchange.usecase

import io.reactivex.Observable
import java.math.BigDecimal
import java.util.Currency
import app.payment.PaymentHelper
import ru.mw.authentication.objects.AuthSession
import ru.mw.error.ThrowableResolved
import ru.mw.exchange.presenter.CallbackProvider
import ru.mw.exchange.presenter.ExchangeCache
import ru.mw.exchange.presenter.ExchangeViewState
import ru.mw.exchange.presenter.SumSupplier
import ru.mw.mvi.ActionConsumer
import ru.mw.moneyutils.Money2
import ru.mw.jalvanex.ComplexCommission
import ru.mw.jalvanex.payment.AccountPaymentSource
import ru.mw.utils.Utils
import app.di.exchange2.ElmevikProvider

class ConversionCommissionUseCase(cache: ExchangeCache, accountStorage: AuthSession, repo: ElmevikProvider, presenter: ActionConsumer) : UseCase<Money2, ExchangeViewState.PaymentViewState>() {

    val cache: ExchangeCache;
    val repo: ElmevikProvider;
    val presenter: ActionConsumer;
    val accountStorage: AuthSession;

    init {
        this.cache = cache;
        this.accountStorage = accountStorage;
        this.repo = repo;
        this.presenter = presenter;
    }

    private fun requestCommission(it: Money2): Observable<ExchangeViewState.PaymentViewState> {

        // Because of the safe call, a cached amount whose sum is null does not match here and is
        // sent below as zero.
        if (cache.currentToAmount == null || cache.currentToAmount!!.getSum()?.signum() == 0) {
            return Observable.just(
                    ExchangeViewState.PaymentViewState(
                            ExchangeViewState.PaymentViewState.PaymentItemList(), false,
                            ThrowableResolved("Введите корректную сумму")
                    )
            );
        }

        // Each request first emits an empty, non-loading state via startWith and then one state
        // per commission. A fetch error becomes a single state with a null item list instead of
        // ending the outer stream.
        return PaymentHelper
                .fetchCommission(
                        AccountPaymentSource(cache.viewState?.fromAccountList?.value),
                        Money2(cache.currentToAmount?.currency, cache.currentToAmount?.sum ?: BigDecimal.ZERO),
                        accountStorage.accountDigits!!,
                        repo
                )
                .doOnNext({ showCommissionInfo(it!!) })
                .map { emptyCommissionState(it) }
                .onErrorResumeNext { error: Throwable -> errorState(error) }
                .startWith(ExchangeViewState.PaymentViewState(ExchangeViewState.PaymentViewState.PaymentItemList(), false, null))

    }

    /**
     * Nothing is dispatched when the withdraw-to-enrollment rate is exactly 0.0. Otherwise the
     * presenter gets the formatted withdraw sum and a callback that dispatches that sum as a
     * SumSupplier, or zero RUB when the commission has no withdraw sum.
     */
    private fun showCommissionInfo(commission: ComplexCommission) {

        if (commission.withdrawToEnrollmentRate == 0.0) {
            return;
        }

        presenter.dispatch(
                CallbackProvider(
                Utils.formatMoneyDefault(commission.withdrawSum),
                {
                    presenter.dispatch(SumSupplier(commission.withdrawSum ?: Money2(Currency.getInstance("RUB"), BigDecimal.ZERO)))
                }
        ))
    }

    /**
     * Errors raised while building a request, such as a null accountDigits, are thrown outside the
     * inner recovery, so they reach doOnError and end this stream.
     */
    override fun execute(input: Observable<Money2>): Observable<ExchangeViewState.PaymentViewState> {

        return input.switchMap(
               { requestCommission(it) }
        )
                .doOnError { Utils.trace(it) }

    }

    /**
     * The commission is ignored here, so a success yields the same empty state as startWith and
     * the commission reaches the UI only through the presenter dispatch.
     */
    private fun emptyCommissionState(commission: ComplexCommission) =
            ExchangeViewState.PaymentViewState(ExchangeViewState.PaymentViewState.PaymentItemList(), false, null)

    private fun errorState(error: Throwable) = Observable.just(ExchangeViewState.PaymentViewState(null, false, error))!!
}
