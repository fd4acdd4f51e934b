/*
 * Drives the captcha screen by turning view events into loads, submissions and closing, and by
 * folding loaded states into one view state. CloseEvent values feed LoadCaptchaUseCase, which
 * emits a loading state and then the image. SubmitEvent hands the typed text to the repository,
 * and RefreshEvent resets the captcha flow. Both of these close the view afterwards, as does a
 * failed load. Attaching the view dispatches the first CloseEvent, so loading starts only once a
 * view exists.
 */
package ru.mw.qiwiCaptcha.ui.presenter

import app.captcha.CaptchaAnalytics
import captcha.CaptchaEvents
import captcha3.CaptchaRepository
import app.di2.Bindable
import io.reactivex.Observable
import app.marker2.RuntimeMarkerB
import app.state.merge.Merger
import ru.mw.logger.getQLogger
import ru.mw.mvi.MviPresenter
import ru.mw.mvi.MviPresenter2
import ru.mw.qiwiCaptcha.LoadQiwiCaptchaException
import ru.mw.qiwiCaptcha.ui.view.QiwiCaptchaView

@RuntimeMarkerB
class CaptchaPresenter @Bindable constructor(
    private val captchaModel: CaptchaRepository,
    private val analytic: CaptchaAnalytics? = null
) : MviPresenter2<QiwiCaptchaView, QiwiCaptchaViewState>() {
    /**
     * Each CloseEvent payload is a flag passed to the use case. concatMap keeps these flags in
     * order, while the use case's switchMap drops any load still unfinished.
     */
    override fun createActions(): List<Observable<QiwiCaptchaViewState>> {
        return listOf(
            bindOneShotAction(QiwiCaptchaView.SubmitEvent::class.java) { event -> event.events().subscribe { onCaptchaEntered(it) } },
            bindOneShotAction(QiwiCaptchaView.RefreshEvent::class.java) { onCaptchaCancelled(Unit) },
            LoadCaptchaUseCase(captchaModel, ::failLoadCaptcha, analytic)
                .execute(bindAction(QiwiCaptchaView.CloseEvent::class.java).concatMap { it.events() })
        )
    }

    override fun onViewAttached() {
        super.onViewAttached()

        getQLogger().log("Qiwi captcha show", mapOf())
        // False marks this first load as not user induced, so no refresh click is reported.
        dispatch(QiwiCaptchaView.CloseEvent(false))
    }

    override fun getView(): MviPresenter.MviView<QiwiCaptchaViewState> {
        return mView as MviPresenter.MviView<QiwiCaptchaViewState>
    }

    private fun onCaptchaEntered(captcha: String) {
        analytic?.onSendClick()
        captchaModel.submitCaptcha(captcha)
        closeView()
    }

    private fun onCaptchaCancelled(unit: Unit) {
        analytic?.onCloseClick()
        CaptchaEvents.emitReset()
        closeView()
    }

    private fun closeView() {
        getQLogger().log("Qiwi captcha close", mapOf())
        mView.close()
    }

    private fun failLoadCaptcha(error: Throwable) {
        analytic?.onError(error.message)
        CaptchaEvents.emitError(LoadQiwiCaptchaException(error))
        closeView()
    }

    // Keeps the last known image while a new state carries none.
    private fun mergeStates(
        previous: QiwiCaptchaViewState,
        current: QiwiCaptchaViewState
    ): QiwiCaptchaViewState {
        return current.copy(current.isLoading, current.captchaImage ?: previous.captchaImage)
    }

    override fun getReducer(): Merger<QiwiCaptchaViewState> {
        return Merger { previous, current -> mergeStates(previous, current) }
    }

    override fun initialState(): QiwiCaptchaViewState {
        return QiwiCaptchaViewState(isLoading = true)
    }
}
