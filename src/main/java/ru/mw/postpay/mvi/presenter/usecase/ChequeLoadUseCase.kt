/*
 * Sends the payment receipt to the email in each EmailRequest. It calls chequeApi.sendReceipt for
 * the stored amount with "OUT" and bridges the RxJava 1 result to RxJava 2 on the io scheduler.
 * The view first gets a full-screen-loading receipt state, then a plain one on success, or one
 * carrying the error.
 */
package ru.mw.postpay.mvi.presenter.usecase

import ru.mw.postpay.mvi.presenter.ActionItems
import app.email.model.EmailRequest
import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import ru.mw.exchange.usecase.UseCase
import ru.mw.payment.cheque.ChequeApi
import ru.mw.postpay.mvi.presenter.PostpayPresenter.ViewState
import ru.mw.postpay.storage.PostpayPaymentStorage

class ChequeLoadUseCase(private val chequeApi: ChequeApi,
                        private val storage: PostpayPaymentStorage,
                        private val onSuccess: () -> Unit
) : UseCase<EmailRequest, ViewState>() {

    override fun execute(input: Observable<EmailRequest>): Observable<ViewState> {
        // switchMap drops a send that is still pending when a new request arrives. onErrorReturn
        // sits inside it, so a failed send becomes an error state and the outer stream keeps
        // accepting requests.
        return input.switchMap {
            // The response body is discarded, and only the completion of the send matters.
            RxJavaInterop.toV2Observable(chequeApi.sendReceipt(storage.amountValue, "OUT", it).map { Unit })
                    .subscribeOn(Schedulers.io())
                    .doAfterNext {
                        // onSuccess runs after the plain receipt state has been pushed downstream.
                        onSuccess()
                    }
                    .map { ActionItems.receiptAction() }
                    .startWith(ActionItems.receiptAction().copy(fullScreenLoading = true))
                    .onErrorReturn { ActionItems.receiptAction().copy(error = it) }
        }
    }
}
