/*
 * Requests the transaction for the stored amount again until its status is no longer WAITING, then
 * turns the final status into a header view state. A WAITING status is turned into an error so
 * that retryWhen repeats the request after a pause. The view always sees the waiting state first.
 * When the attempts run out, or any other error stays, the view gets the waiting state with that
 * error attached.
 */
package ru.mw.postpay.mvi.presenter.usecase

import app.history.item.SimpleHistoryItem
import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import ru.mw.exchange.usecase.UseCase
import ru.mw.history.api.HistoryApi
import ru.mw.postpay.mvi.presenter.PaymentStates
import ru.mw.postpay.mvi.presenter.PostpayPresenter
import ru.mw.postpay.mvi.presenter.PostpayPresenter.ViewState
import ru.mw.postpay.mvi.utils.StatusCheckException
import ru.mw.postpay.storage.PostpayPaymentStorage

class PollPaymentStatusUseCase(
    private val historyApi: HistoryApi,
    private val storage: PostpayPaymentStorage,
    private val onSuccessAction: () -> Unit
) : UseCase<Unit, ViewState>() {

    /**
     * This counts requests, not repeats: with 12, the first request and 11 repeats are made, with
     * 5-second pauses between them, about 55 seconds in all.
     */
    private val maxAttempts = 12

    override fun execute(input: Observable<Unit>): Observable<PostpayPresenter.ViewState> {
        // A new input emission cancels the poll in progress and starts again from the waiting
        // state.
        return input.switchMap(this::createPaymentFlow)
    }

    private fun createPaymentFlow(input: Unit?): Observable<ViewState> {
        // retryWhen repeats on any error, not only StatusCheckException. Errors 1 to 11 each start
        // a 5-second timer and then resubscribe. Error 12 meets the last value of the range and is
        // passed downstream.
        return RxJavaInterop.toV2Observable(historyApi.getTransaction(storage.getAmountValue().toString(), "OUT"))
            .flatMap(this::checkStatus)
            // Re-request the status every 5 seconds while it is still waiting, up to maxAttempts times
            .retryWhen { observable ->
                Observable.merge(observable.zipWith(Observable.range(1, maxAttempts)) { e: Throwable, i: Int ->
                    if (i < maxAttempts) Observable.timer(5L, TimeUnit.SECONDS) else Observable.error<Long>(e)
                })
            }
            .map<ViewState>(this::mapStatusToState)
            .startWith(PaymentStates.waitingState(getAmountTitle()))
            .onErrorReturn(this::mapErrorToState)
            .subscribeOn(Schedulers.io())
    }

    private fun checkStatus(item: SimpleHistoryItem): Observable<SimpleHistoryItem> {
        return if (item.status == "WAITING") {
            Observable.error(StatusCheckException())
        } else {
            Observable.just(item)
        }
    }

    private fun mapStatusToState(
        item: SimpleHistoryItem
    ): ViewState.HeaderViewState {
        val amountTitle = getAmountTitle()
        return when (item.status) {
            "SUCCESS" -> {
                // The callback runs as a side effect inside map, once for each SUCCESS status that
                // reaches this step.
                onSuccessAction()
                PaymentStates.emptyState(amountTitle)
            }
            "ERROR" -> PaymentStates.errorState(amountTitle)
            "WAITING" -> PaymentStates.waitingState(amountTitle)
            else -> PaymentStates.emptyState(amountTitle)
        }
    }

    private fun mapErrorToState(
        error: Throwable
    ): ViewState.HeaderViewState {
        val amountTitle = getAmountTitle()
        // Running out of attempts also leads here, so the view keeps the waiting state with the
        // error attached rather than the error state.
        return PaymentStates.waitingState(amountTitle).copy(
            error = error
        )
    }

    /**
     * The title is read from the storage each time, so every state shows the current formatter and
     * default title.
     */
    private fun getAmountTitle() = PaymentStates.amountWithProvider(
        storage.amountFormatter,
        storage.defaultTitle
    )
}
