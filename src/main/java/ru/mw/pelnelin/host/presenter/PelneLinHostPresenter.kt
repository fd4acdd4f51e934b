/*
 * Drives the PelneLin host screen by binding AuthStartIntent to PelneLinStatusUseCase and handing
 * each HostViewState it emits to the view. The intent is dispatched once on init and again on
 * every requestAuth call, so the status check starts by itself and can be retried. The reducer
 * keeps no memory of earlier states.
 */
package ru.mw.pelnelin.host.presenter

import app.di2.Bindable
import ibox.pro.sdk.external.PaymentController
import io.reactivex.Observable
import ru.mw.identification.model.IdentificationRepository
import ru.mw.mvi.MviPresenter
import ru.mw.pelnelin.analytics.PelneLinAnalytics
import ru.mw.pelnelin.host.view.PelneLinHostView
import ru.mw.pelnelin.util.PelneLinAuthenticator
import pelnelin.PelneLinStatusUseCase
import syrifen.PelneLinConfigProvider
import syrifen.PelneLinModel

class PelneLinHostPresenter @Bindable constructor(
    private val model: PelneLinModel,
    private val configModel: PelneLinConfigProvider,
    private val identificationStorage: IdentificationRepository,
    private val paymentController: PaymentController,
    private val pelneLinAuthenticator: PelneLinAuthenticator,
    private val analytics: PelneLinAnalytics
) : MviPresenter<PelneLinHostView, HostViewState>() {

    /**
     * Only AuthStartIntent is handled; each dispatch runs a fresh PelneLinStatusUseCase with this
     * presenter's dependencies.
     */
    override fun createActions() =
        listOf<Observable<HostViewState>>(
            bindAction(
                PelneLinHostView.AuthStartIntent::class.java,
                PelneLinStatusUseCase(
                    model = model,
                    configModel = configModel,
                    identificationStorage = identificationStorage,
                    paymentController = paymentController,
                    pelneLinAuthenticator = pelneLinAuthenticator,
                    analytics = analytics
                )
            ),
        )

    /**
     * Dispatching here means the first state reaches the view without any user action.
     */
    override fun onInit() {
        super.onInit()
        dispatch(PelneLinHostView.AuthStartIntent())
    }

    /**
     * The previous state is ignored and each new state replaces it outright, e.g. Loading followed
     * by AuthState yields AuthState.
     */
    override fun getReducer() = createReducer<HostViewState> { obtained, nextState ->
        nextState
    }

    /**
     * Casts the attached view to the MviView type this presenter emits.
     */
    override fun getView(): MviPresenter.MviView<HostViewState> = mView as MviPresenter.MviView<HostViewState>

    /**
     * Called by the activity's refresh button to rerun the status check.
     */
    fun requestAuth() {
        dispatch(PelneLinHostView.AuthStartIntent())
    }
}
