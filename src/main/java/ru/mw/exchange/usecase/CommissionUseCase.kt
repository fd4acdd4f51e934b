/*
 * Recomputes the exchange commission each time a Unit tick arrives. Each tick reads the amount,
 * currency and selected account values from the shared ExchangeCache and tells the presenter which
 * accounts are selected. It then fetches a ComplexCommission, or uses an empty one when there is
 * nothing to price. The result becomes a one-item commission list with an exchange rate and
 * payment method, or an empty list. Failures become an error state, and switchMap drops an
 * unfinished calculation when a newer tick arrives.
 */
package ru.mw.exchange.usecase

import app.payment.PaymentHelper.Factory
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal
import app.payments.QiwiMethod
import ru.mw.authentication.objects.AuthSession
import ru.mw.exchange.presenter.ExchangeCache
import ru.mw.exchange.presenter.ExchangeViewState.CommissionViewState
import ru.mw.exchange.view.CommissionViewHolder
import ru.mw.mvi.ActionConsumer
import ru.mw.objects.ExchangeRate
import ru.mw.jalvanex.ComplexCommission
import ru.mw.jalvanex.payment.AccountPaymentSource
import ru.mw.sinaprender.entity.termssources.TermsFooterField
import ru.mw.utils.Utils
import app.di.exchange2.ElmevikProvider
import ru.mw.moneyutils.Money2
import ru.mw.exchange.presenter.SourceAndCurrencyProvider

class CommissionUseCase(
        val cache: ExchangeCache,
        val accountStorage: AuthSession,
        val repo: ElmevikProvider,
        val presenter: ActionConsumer
) : UseCase<Unit, CommissionViewState>() {
    /**
     * Any error is logged and replaced by one error state. Errors are handled per input, so the
     * stream keeps serving later inputs.
     */
    override fun execute(input: Observable<Unit>): Observable<CommissionViewState> {
        // Because of defer, exceptions thrown while reading the cache or building the request
        // become stream errors, which are handled below.
        return input
                .switchMap { i ->
                    Observable.defer { loadCommission(i) }
                            .map { mapToViewState(it) }
                            .doOnError { Utils.logThrowable(it) }
                            .onErrorResumeNext { error: Throwable -> errorState(error) }
                }
                .subscribeOn(Schedulers.io())
    }

    private fun loadCommission(i: Unit): ObservableSource<ComplexCommission> {
        val sum = cache.currentToAmount?.sum ?: BigDecimal.ZERO
        val currency = cache.currentToAmount?.currency
        val from = cache.viewState?.fromAccountList?.value
        val to = cache.viewState?.toAccountList?.value

        // This runs before the amount check, so the presenter learns the selection even when
        // nothing is fetched. The arguments go in (to, from) order.
        notifySelectedAccounts(to, from)

        // A fetch needs a nonzero amount, a currency and a source account. compareTo ignores
        // scale, so 0.00 counts as zero.
        return if (sum.compareTo(BigDecimal.ZERO) != 0 && currency != null && from != null) {
            // A missing accountDigits is sent as an empty string. The !! in map turns a null
            // result into an error, which execute turns into an error state.
            Factory.fetchCommission(
                    AccountPaymentSource(from),
                    Money2(currency, sum),
                    accountStorage.accountDigits ?: "",
                    repo).map { it!! }
        } else {
            // An empty commission makes mapToViewState return an empty list.
            Observable.just(ComplexCommission())
        }
    }

    private fun mapToViewState(complexCommission: ComplexCommission): CommissionViewState {
        if (!complexCommission.isEmpty()) {
            val list = CommissionViewState.CommissionItemList()

            val rate = ExchangeRate()
            val fromCurrency = complexCommission.withdrawSum.getCurrency()
            val toCurrency = complexCommission.enrollmentSum.getCurrency()
            // The rate links the withdraw currency to the enrollment currency, using the rate
            // given in the response.
            rate.addRate(fromCurrency, toCurrency, BigDecimal(complexCommission.withdrawToEnrollmentRate))

            val commission = if (complexCommission.isEmpty) TermsFooterField.convertCommission(cache.terms?.commission) else complexCommission

            // The payment method is the from field's value parsed as a currency. It falls back to
            // RUB when no view state is cached.
            val paymentMethod = if (cache.viewState != null) {
                QiwiMethod(Utils.parseCurrency(cache.viewState!!.fromAccountList?.value), BigDecimal.ZERO)
            } else {
                QiwiMethod(Utils.parseCurrency("RUB"), BigDecimal.ZERO)
            }

            list.add(CommissionViewHolder.CommissionViewHolderData(
                    rate,
                    commission,
                    paymentMethod,
                    cache.currentToAmount
            ))
            return CommissionViewState(list, false, null)
        } else {
            // This is an empty list with no error. errorState, by contrast, gives a null list
            // together with the error.
            return CommissionViewState(CommissionViewState.CommissionItemList(), false, null)
        }
    }

    private fun errorState(error: Throwable): ObservableSource<CommissionViewState> {
        return Observable.just(CommissionViewState(null, false, error = error))
    }

    private fun notifySelectedAccounts(to: String?, from: String?) {
        presenter.consume(SourceAndCurrencyProvider(to, from))
    }

}
