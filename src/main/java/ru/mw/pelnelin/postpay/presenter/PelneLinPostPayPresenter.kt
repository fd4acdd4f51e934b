/*
 * Drives the post-pay status screen with MVI. onInit sends InitIntent, whose action streams view
 * states that the reducer passes straight to the view. The public click methods log analytics and
 * send intents that end in one-shot calls on the view. The view, storage and analytics are the
 * only collaborators. Storage is read again each time the invoice dialog is requested, so it
 * reflects the latest saved values.
 */
package ru.mw.pelnelin.postpay.presenter

import app.di2.Bindable
import io.reactivex.Observable
import payments.PaymentRepository
import processor.BalancesOffersMerger
import app.state.merge.Merger
import ru.mw.mvi.MviPresenter
import ru.mw.pelnelin.analytics.PelneLinAnalytics
import ru.mw.pelnelin.data.PelneLinInvoice
import ru.mw.pelnelin.postpay.view.PelneLinPostPayView
import ru.mw.pelnelin.postpay.view.PelneLinPostPayView.InitIntent
import ru.mw.pelnelin.postpay.view.PelneLinPostPayView.RetryIntent
import ru.mw.pelnelin.postpay.view.PelneLinPostPayView.SaveInvoiceIntent
import ru.mw.pelnelin.postpay.view.PelneLinPostPayView.ShowInvoiceIntent
import ru.mw.pelnelin.postpay.view.PelneLinPostPayViewState
import ru.mw.pelnelin.storage.PaymentStorage

class PelneLinPostPayPresenter @Bindable constructor(
    private val storage: PaymentStorage,
    private val paymentRepository: PaymentRepository,
    private val analytics: PelneLinAnalytics
) : MviPresenter<PelneLinPostPayView, PelneLinPostPayViewState>() {

    /**
     * Each intent class is the key for one action. The one-shot actions call a view method instead
     * of emitting a state.
     */
    override fun createActions(): MutableList<Observable<PelneLinPostPayViewState>> {
        return mutableListOf(
            bindAction(InitIntent::class.java, BalancesOffersMerger(storage, paymentRepository, analytics)),
            bindOneShotAction(ShowInvoiceIntent::class.java) { mView.hideKeyboard() },
            bindOneShotAction(SaveInvoiceIntent::class.java) { mView.navigateToHost() },
            bindOneShotAction(RetryIntent::class.java) { showInvoiceDialog() }
        )
    }

    override fun onInit() {
        super.onInit()
        sendIntent(InitIntent())
    }

    override fun onFirstViewBound() {
        super.onFirstViewBound()

        analytics.openPaymentStatusPage()
    }

    override fun getMviView(): MviPresenter.MviView<PelneLinPostPayViewState> {
        return mView
    }

    override fun getReducer(): Merger<PelneLinPostPayViewState> {
        // Keeps no history: each new state fully replaces the previous one.
        return createReducer { _, next -> next }
    }


    fun onShareClick() {
        analytics.clickPaymentStatusClose()

        showInvoiceRequest()
    }

    fun onRetryClick() {
        analytics.clickShowQrReceipt()

        sendIntent(RetryIntent())
    }

    fun showInvoiceRequest() {
        sendIntent(ShowInvoiceIntent())
    }

    /**
     * Builds the invoice only when both storage values are present, and takes the amount and
     * timestamp from the value read from storage.payment. If either value is null, the request
     * does nothing.
     */
    private fun showInvoiceDialog() {
        val payment = storage.email
        val email = storage.payment

        if (payment != null && email != null) {
            mView.showInvoiceQr(PelneLinInvoice(payment, email.amount.value, email.updatedAt))
        }
    }

    fun onSaveClick() {
        sendIntent(SaveInvoiceIntent())
    }
}
