/*
 * Turns each load request flag into a stream of view states: a loading state first, then one
 * carrying the fetched image bytes, which are fetched on the IO scheduler.
 */
package ru.mw.qiwiCaptcha.ui.presenter

import app.captcha.CaptchaAnalytics
import captcha3.CaptchaRepository
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import ru.mw.exchange.usecase.UseCase

internal class LoadCaptchaUseCase(
    private val captchaModel: CaptchaRepository,
    private val failLoad: (Throwable) -> Unit,
    private val analytic: CaptchaAnalytics?
) : UseCase<Boolean, QiwiCaptchaViewState>() {
    /**
     * switchMap disposes a load still running when a new flag arrives, so only the latest request
     * produces states.
     */
    override fun execute(input: Observable<Boolean>): Observable<QiwiCaptchaViewState> =
        input.switchMap { loadCaptchaOnToggle(it) }

    private fun loadCaptchaOnToggle(toggled: Boolean): Observable<QiwiCaptchaViewState> {
        if (toggled) {
            analytic?.onRefreshClick()
        }
        return captchaModel.loadCaptchaImage()
            .subscribeOn(Schedulers.io())
            .map { wrapCaptchaImage(it) }
            .doOnError { reportLoadError(it) }
            .toObservable()
            .startWith(QiwiCaptchaViewState(isLoading = true))
    }

    private fun wrapCaptchaImage(
        image: ByteArray
    ) = QiwiCaptchaViewState(captchaImage = image)

    private fun reportLoadError(error: Throwable) {
        failLoad(error)
    }
}
