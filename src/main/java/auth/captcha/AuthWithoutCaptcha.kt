/*
 * Sends just the phone, with the response type and client credentials, to the auth server's basic
 * confirmation request, subscribed on the io scheduler. Both entry points ignore the captcha
 * requester, the excluded captcha type and the QA credentials, and onRetry is never called.
 */
package auth.captcha

import app.auth.TokenResponse
import app.captcha.CaptchaRequester
import app.captcha.CaptchaType
import ru.mw.authentication.forqa.presentation.fastauth.FastAuthCredentials
import ru.mw.authentication.network.AuthApi
import rx.Observable
import rx.schedulers.Schedulers

/** Flag off: the phone goes to the server alone. */
class AuthWithoutCaptcha : AuthWithCaptcha {

    override fun authorizeWithCaptcha(
        captchaRequester: CaptchaRequester,
        authApi: AuthApi,
        phone: String,
        onRetry: () -> Unit,
        excludeCaptcha: CaptchaType?
    ): Observable<TokenResponse> = request(authApi, phone)

    override fun authorize(
        captchaRequester: CaptchaRequester,
        authApi: AuthApi,
        phone: String,
        credentials: FastAuthCredentials
    ): Observable<TokenResponse> = request(authApi, phone)

    /**
     * Both overrides end here, so the two paths differ only in which caller arguments they drop.
     */
    private fun request(authApi: AuthApi, phone: String): Observable<TokenResponse> =
        authApi.authorizeBasic(
            AuthWithCaptcha.RESPONSE_TYPE,
            phone,
            AuthWithCaptcha.CLIENT_ID,
            AuthWithCaptcha.CLIENT_SECRET
        ).subscribeOn(Schedulers.io())
}
