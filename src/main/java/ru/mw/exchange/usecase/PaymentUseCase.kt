/*
 * Sends the exchange payment for each entered total and reports the outcome as header view states.
 * A zero total gives an input error without any request. Otherwise a Payment is built from the
 * cached target amount and the selected source account, given a transaction id, and sent through
 * the repository. Success emits no state; it records analytics and pushes a UnitSupplier to the
 * action consumer. Failure records analytics, releases the id unless the error is an auth or
 * network error, and emits an error state.
 */
package ru.mw.exchange.usecase

import app.analytics.payment.PaymentAnalytics
import authutil.isAuthOrNetworkError
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal
import ru.mw.authentication.objects.AuthSession
import ru.mw.error.ThrowableResolved
import ru.mw.exchange.presenter.ExchangeCache
import ru.mw.exchange.presenter.ExchangeViewState.HeaderViewState
import ru.mw.exchange.presenter.UnitSupplier
import ru.mw.moneyutils.Money2
import ru.mw.mvi.ActionConsumer
import ru.mw.payment.storage.TxnIdStore
import ru.mw.jalvanex.PaymentResponse
import ru.mw.jalvanex.payment.AccountPaymentSource
import ru.mw.jalvanex.payment.Payment
import ru.mw.jalvanex.payment.ElmevikSum
import app.di.exchange2.ElmevikProvider

class PaymentUseCase(
        val cache: ExchangeCache,
        val analytics: PaymentAnalytics,
        val accountStorage: AuthSession,
        val repo: ElmevikProvider,
        val txnIdGenerator: TxnIdStore,
        val actionConsumer: ActionConsumer
) : UseCase<Money2, HeaderViewState>() {

    private fun createPayment(total: Money2): ObservableSource<HeaderViewState> =
            if (total.sum.compareTo(BigDecimal.ZERO) != 0) {
                analytics.trackConfirmPayment()
                val payment = Payment().apply {
                    sum = ElmevikSum(cache.currentToAmount?.currency, cache.currentToAmount?.sum)
                    // A fixed source code is used when no from account is selected.
                    paymentMethod = AccountPaymentSource(cache.viewState?.fromAccountList?.value ?: "643")
                    addExtra("account", accountStorage.accountDigits)
                }
                // The provider id is set on the store before the payment id is assigned.
                txnIdGenerator.setProviderId("1099");
                txnIdGenerator.assignPaymentId(payment)
                // The request runs on the io scheduler, and its result is handled on the main
                // thread, where analytics and the action consumer are called.
                repo.pay(payment)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap { confirmPayment(it) }
                        .doOnError { onPaymentFailed(payment, it) }
                        .onErrorResumeNext { e: Throwable -> errorResult(e) }
            } else {
                val errorState = HeaderViewState(
                        null,
                        error = ThrowableResolved("Введите сумму")
                )
                Observable.just(errorState)
            }

    private fun onPaymentSucceeded(response: PaymentResponse) {
        analytics.trackPaymentSuccess(response.id)
        actionConsumer.consume(UnitSupplier())
    }

    private fun onPaymentFailed(payment: Payment, e: Throwable) {
        analytics.trackPaymentError()
        // Auth and network failures keep the assigned id reserved. Any other failure releases it.
        if (!isAuthOrNetworkError(e)) {
            txnIdGenerator.releasePayment(payment)
        }
    }

    private fun confirmPayment(response: PaymentResponse): ObservableSource<HeaderViewState> {
        // Emits no state and completes, and the success side effects run on completion.
        return Observable.empty<HeaderViewState>().doOnComplete { onPaymentSucceeded(response) }
    }

    private fun errorResult(error: Throwable): ObservableSource<HeaderViewState> {
        val errorState = HeaderViewState(null, false, error)
        return Observable.just(errorState)
    }

    override fun execute(input: Observable<Money2>): Observable<HeaderViewState> {
        // With switchMap, a new total disposes the stream of a payment still in flight, so that
        // payment's result is no longer handled.
        return input.switchMap { createPayment(it) }
    }
}
