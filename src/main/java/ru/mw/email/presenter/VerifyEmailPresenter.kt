/*
 * Confirms an emailed code and requests code resends. submitCode and requestResend dispatch
 * actions, and bindActions turns each one into a request stream that emits a loading ViewState
 * followed by a result state. A confirmed code passes the response to flowRouter.applyStatus and
 * then hands flowRouter to the view's navigate. A successful resend is signalled through a
 * ResendException placed in the error slot.
 */
package ru.mw.email.presenter

import emailbinding.BindEmailModel
import app.single.EventSource
import app.email.flow.EmailFlowController
import app.di2.Bindable
import io.reactivex.Observable
import io.reactivex.ObservableSource
import ru.mw.email.api.EmailBindingResponse
import ru.mw.email.di.VerifyEmailScope
import ru.mw.email.view.VerifyEmailView
import ru.mw.mvi.LoadState
import ru.mw.mvi.MviPresenter

@VerifyEmailScope
class VerifyEmailPresenter @Bindable constructor() : MviPresenter<VerifyEmailView, VerifyEmailPresenter.ViewState>() {

    data class ViewState(val data: Any?, override val isLoading: Boolean, override val error: Throwable?) : LoadState(isLoading, error)

    @field:Bindable
    lateinit var model: BindEmailModel

    @field:Bindable
    lateinit var flowRouter: EmailFlowController

    /**
     * Emits the submitted code once per dispatch.
     */
    class ConfirmCodeAction(private val code: String) : EventSource<String> {
        override fun events(): Observable<String> {
            return Observable.just(code)
        }
    }

    class ResendAction : EventSource<Unit> {
        override fun events(): Observable<Unit> {
            return Observable.just(Unit)
        }
    }

    fun submitCode(code: String) {
        dispatch(ConfirmCodeAction(code))
    }

    fun requestResend() {
        dispatch(ResendAction())
    }

    /**
     * Through switchMap, submitting a new code while one is still pending discards the earlier
     * request's result.
     */
    override fun bindActions() {
        val confirm = bindAction(ConfirmCodeAction::class.java).concatMap { it.events() }
                .switchMap { c -> confirmCode(c) }
        val resend = bindAction(ResendAction::class.java).concatMap { it.events() }
                .switchMap { r -> onResendRequested(r) }
        mergeActions(Observable.merge(confirm, resend))
    }

    /**
     * doOnNext runs before map, so navigation starts before the confirmed state is emitted.
     */
    private fun confirmCode(code: String): ObservableSource<ViewState> =
            model.verifyCode(code).doOnNext { onCodeConfirmed(it) }
                    .map { confirmedState(it) }
                    .onErrorReturn { confirmErrorState(it) }
                    .startWith(ViewState(null, true, null))

    private fun onCodeConfirmed(response: EmailBindingResponse) {
        flowRouter.applyStatus(response)
        mView.navigate(flowRouter)
    }

    private fun confirmedState(response: EmailBindingResponse) = ViewState(null, false, null)

    private fun confirmErrorState(error: Throwable) = ViewState(null, false, error)

    /**
     * A resend never navigates, and its failure becomes resendErrorState.
     */
    private fun onResendRequested(r: Unit): ObservableSource<ViewState> {
        return model.resendCode().map { resendSuccessState(it) }.onErrorReturn { resendErrorState(it) }
                .startWith(ViewState(null, true, null))
    }

    // A successful resend is reported to the view through the error slot
    private fun resendSuccessState(it: Unit) = ViewState(null, false, ResendException())

    private fun resendErrorState(error: Throwable) = ViewState(null, false, error)

    override fun getMviView(): MviPresenter.StateView<ViewState> {
        return mView as MviPresenter.StateView<ViewState>
    }

    /**
     * Its type sets a resend success apart from real failures that share the error field.
     */
    class ResendException : Exception()
}
