/*
 * Drives the status screen. Each time the view attaches it sends Start, which runs the status use
 * case. The reducer shows each emitted state in place of the old one. The close and open-link
 * clicks come back as Close and OpenUrl actions, and the link is picked from the payment config by
 * the user's point-of-sale status.
 */
package ru.mw.pelnelin.status.presenter

import io.reactivex.Observable
import javax.inject.Inject
import app.state.merge.Merger
import ru.mw.mvi.MviPresenter
import ru.mw.pelnelin.analytics.PelneLinAnalytics
import ru.mw.pelnelin.data.entity.PointOfSaleStatusValue
import ru.mw.pelnelin.status.view.StatusView
import ru.mw.pelnelin.status.view.ViewState
import syrifen.PelneLinConfigProvider
import syrifen.PelneLinModel
import pelnelin.status.PelneLinStatusUseCase

class StatusPresenter @Inject
constructor(private val model: PelneLinModel, private val configModel: PelneLinConfigProvider, private val analytics: PelneLinAnalytics) : MviPresenter<StatusView, ViewState>() {

    override fun createActions(): List<Observable<ViewState>> = listOf(
        bindAction(StatusView.Start::class.java, PelneLinStatusUseCase(model, configModel, analytics)),
        bindOneShotAction(StatusView.OpenUrl::class.java) { mView.openUrl(resolveButtonUrl()) },
        bindOneShotAction(StatusView.Close::class.java) { mView.close() }
    )

    override fun onViewAttached() {
        super.onViewAttached()
        send(StatusView.Start())
    }

    override fun onFirstViewBound() {
        super.onFirstViewBound()

        analytics.openTerminalStatusPage()
    }

    override fun getMviView(): MviPresenter.MviView<ViewState> = mView

    // Keeps nothing of the previous state: each new state is shown as it arrives.
    override fun getReducer(): Merger<ViewState> = createReducer { _, next -> next }

    // If the user, point of sale or status is missing, the safe-call chain gives null, which is
    // not DISABLED, so the status pop-up URL is used.
    private fun resolveButtonUrl(): String =
        if (model.user.value?.pointOfSaleDTO?.status?.value == PointOfSaleStatusValue.DISABLED) {
            configModel.getPaymentConfig().disabledPopUp.button.url
        } else {
            configModel.getPaymentConfig().statusPopUp.button.url
        }

    fun onCloseClicked() {
        analytics.clickTerminalStatusClose()
        send(StatusView.Close())
    }

    fun onOpenUrlClicked() {
        send(StatusView.OpenUrl())
    }
}
