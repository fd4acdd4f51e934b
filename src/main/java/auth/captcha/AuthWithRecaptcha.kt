/*
 * Gets a captcha token, then sends it with the phone to the auth server's captcha variant of the
 * confirmation request, subscribed on the io scheduler. The RxJava 2 captcha stream is bridged to
 * an RxJava 1 Observable with LATEST backpressure, and each captcha pack it emits starts one
 * request whose responses are merged into the result.
 */
package auth.captcha

import app.auth.TokenResponse
import app.captcha.CaptchaRequester
import app.captcha.CaptchaType
import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.BackpressureStrategy
import ru.mw.authentication.forqa.presentation.fastauth.FastAuthCredentials
import ru.mw.authentication.network.AuthApi
import rx.Observable
import rx.schedulers.Schedulers

/** Flag on: a captcha is solved first, and its token goes to the server with the phone. */
class AuthWithRecaptcha : AuthWithCaptcha {

    override fun authorizeWithCaptcha(
        captchaRequester: CaptchaRequester,
        authApi: AuthApi,
        phone: String,
        onRetry: () -> Unit,
        excludeCaptcha: CaptchaType?
    ): Observable<TokenResponse> =
        RxJavaInterop.toV1Observable(captchaRequester.requestCaptcha(excludeCaptcha), BackpressureStrategy.LATEST)
            .flatMap { pack ->
                onRetry()
                // onRetry runs before each request, so the caller hears of every solved captcha
                // even when that request later fails.
                request(authApi, phone, pack.token)
            }

    override fun authorize(
        captchaRequester: CaptchaRequester,
        authApi: AuthApi,
        phone: String,
        credentials: FastAuthCredentials
    ): Observable<TokenResponse> {
        val captcha = credentials.captcha
        // A captcha already in the QA credentials skips the captcha step; otherwise one is
        // requested with no captcha type excluded.
        return if (captcha != null) {
            request(authApi, phone, captcha)
        } else {
            RxJavaInterop.toV1Observable(captchaRequester.requestCaptcha(null), BackpressureStrategy.LATEST)
                .flatMap { pack -> request(authApi, phone, pack.token) }
        }
    }

    private fun request(authApi: AuthApi, phone: String, captcha: String): Observable<TokenResponse> =
        authApi.authorizeWithRecaptcha(
            AuthWithCaptcha.RESPONSE_TYPE,
            phone,
            AuthWithCaptcha.CLIENT_ID,
            AuthWithCaptcha.CLIENT_SECRET,
            captcha
        ).subscribeOn(Schedulers.io())
}
