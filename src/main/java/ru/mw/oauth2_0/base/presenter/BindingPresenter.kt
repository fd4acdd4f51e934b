/*
 * Drives a binding screen as an MVI presenter, turning view events into streams of
 * BindingViewState for the base class to merge and render. Accept clicks feed the OAuth bind use
 * case and Reset events feed the identification check. Cancel emits a Cancelled result, and
 * deeplink events go straight to the view. The reducer keeps only the newest state and records
 * whether client info has ever arrived, and retry reads that flag.
 */
package ru.mw.oauth2_0.base.presenter

import io.reactivex.Observable
import app.single.EventSource
import ru.mw.exchange.usecase.UseCase
import app.state.merge.Merger
import ru.mw.mvi.MviPresenter
import ru.mw.oauth2_0.analytics.BaseOAuthAnalytics
import ru.mw.oauth2_0.base.view.BindingEvents

abstract class BindingPresenter : MviPresenter<BindingEvents, BindingViewState>() {

    /**
     * Becomes true in the reducer once any state carries client info, and nothing here sets it
     * back to false.
     */
    private var clientInfoReceived = false

    abstract fun getAnalytics(): BaseOAuthAnalytics

    protected abstract fun createOAuthBindUseCase(): OAuthBindUseCase

    protected abstract fun createIdentificationUseCase(): IdentificationBindingUseCase

    override fun getMviView(): MviPresenter.MviView<BindingViewState> {
        return mView as MviPresenter.MviView<BindingViewState>
    }

    override fun createActions(): List<Observable<BindingViewState>> {
        return mutableListOf<Observable<BindingViewState>>(
                bindSource(BindingEvents.AcceptClick::class.java, createOAuthBindUseCase()),
                bindAction(BindingEvents.CancelClick::class.java)
                        .switchMap {
                            // Each cancel click yields one Cancelled state with no background
                            // work.
                            Observable.just(
                                    BindingViewState(bindingResult = BindingResult.Cancelled)
                            )
                        },
                bindOneShotAction(BindingEvents.DeeplinkOpen::class.java) { open ->
                    open.events().subscribe { mView.openDeeplink(it) }
                },
                bindOneShotAction(BindingEvents.RetryClick::class.java) {
                    // Dispatches CancelClick only while no client info has reached the reducer;
                    // once it has, retry does nothing here.
                    requestClientInfoIfMissing()
                },
                bindSource(BindingEvents.Reset::class.java, createIdentificationUseCase())
        )
    }

    /** Each BindingEvents source carries its value in events(); the use case reads those values. */
    private fun <A> bindSource(sourceClass: Class<out EventSource<A>>, useCase: UseCase<A, BindingViewState>): Observable<BindingViewState> =
            useCase.execute(bindAction(sourceClass).concatMap { it.events() })

    override fun onViewAttached() {
        super.onViewAttached()
        // Reset feeds the identification use case, so every attach is followed by a loading state
        // and then the check result.
        dispatch(BindingEvents.Reset())
    }

    private fun requestClientInfoIfMissing() {
        if (!clientInfoReceived) {
            dispatch(BindingEvents.CancelClick())
        }
    }

    override fun getReducer(): Merger<BindingViewState> {
        // The previous state is ignored, so each new state fully replaces the last; for example, a
        // loading state that follows an error carries no errorWrapper.
        return createReducer { _, next ->
            if (next.clientInfo != null) {
                clientInfoReceived = true
            }
            next
        }
    }
}
