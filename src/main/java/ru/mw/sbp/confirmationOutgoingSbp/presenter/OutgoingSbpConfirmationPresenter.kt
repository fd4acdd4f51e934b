/*
 * Presenter for the confirmation screen. Confirm runs EnableSbpSettingUseCase, and its success
 * callback sends a cancel; cancel refreshes the outgoing payments setting and closes the view.
 * Opening is tracked when the first view binds. The repository is injected into a lateinit field
 * and must be set before createActions runs, because the use case captures it there.
 */
package ru.mw.sbp.confirmationOutgoingSbp.presenter

import app.di2.Bindable
import app.scope.PresenterScope
import app.sbp2.SbpSettingsRepository
import io.reactivex.Observable
import ru.mw.mvi.LoadState
import ru.mw.mvi.MviPresenter
import ru.mw.sbp.analytics.SbpAnalytics
import ru.mw.sbp.confirmationOutgoingSbp.view.OutgoingSbpConfirmationView

@PresenterScope
class OutgoingSbpConfirmationPresenter @Bindable constructor(): MviPresenter<OutgoingSbpConfirmationView, OutgoingSbpConfirmationPresenter.OutgoingSbpConfirmationViewState>() {

    @Bindable
    lateinit var sbpModel: SbpSettingsRepository

    /**
     * Default values mean idle with no error. The use case emits isLoading = true before the
     * request and sets error on failure.
     */
    data class OutgoingSbpConfirmationViewState(
        override val isLoading: Boolean = false,
        override val error: Throwable? = null
    ) : LoadState(isLoading, error)

    private val analytics = SbpAnalytics()


    private fun finishFlow(unit: Unit) {
        /**
         * Refreshed before finishing on both the cancel path and the success path that reuses it.
         */
        sbpModel.refreshOutgoingPaymentsSetting()
        mView.finish()
    }

    /**
     * Both actions end in finishFlow. Confirm gets there only after the update succeeds, through
     * the CancelClicked sent from its callback.
     */
    override fun createActions(): MutableList<Observable<OutgoingSbpConfirmationViewState>> {
        return mutableListOf(
            bindAction<Unit>(
                OutgoingSbpConfirmationView.ConfirmClicked::class.java,
                EnableSbpSettingUseCase(
                    sbpModel,
                    success = {
                       // once enabled, leave the screen the same way as on cancel
                       send(OutgoingSbpConfirmationView.CancelClicked())
                    }
                )
            ),
            bindEffect<Unit>(
                OutgoingSbpConfirmationView.CancelClicked::class.java
            ) {
                finishFlow(it)
            }
        )
    }

    override fun onFirstViewBound() {
        super.onFirstViewBound()
        analytics.trackOutgoingConfirmationOpen()
    }

    override fun getMviView(): MviPresenter.MviView<OutgoingSbpConfirmationViewState> = mView
}
