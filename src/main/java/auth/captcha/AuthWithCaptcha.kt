package auth.captcha

import app.auth.TokenResponse
import app.captcha.CaptchaRequester
import app.captcha.CaptchaType
import ru.mw.authentication.forqa.presentation.fastauth.FastAuthCredentials
import ru.mw.authentication.network.AuthApi
import rx.Observable

/**
 * The phone step of sign-in (flag mobile_captcha): asks the auth server for a confirmation for
 * the phone, with a captcha when the flag is on.
 */
interface AuthWithCaptcha {

    /** The sign-in phone step; onRetry is told when a solved captcha goes to the server. */
    fun authorizeWithCaptcha(
        captchaRequester: CaptchaRequester,
        authApi: AuthApi,
        phone: String,
        onRetry: () -> Unit,
        excludeCaptcha: CaptchaType?
    ): Observable<TokenResponse>

    /** The same step for the QA fast sign-in; a captcha given in its credentials is used as is. */
    fun authorize(
        captchaRequester: CaptchaRequester,
        authApi: AuthApi,
        phone: String,
        credentials: FastAuthCredentials
    ): Observable<TokenResponse>

    companion object {
        const val RESPONSE_TYPE = "urn:qiwi:oauth:response-type:confirmation-id"
        const val CLIENT_ID = "YOUR_CLIENT_ID"
        const val CLIENT_SECRET = "YOUR_CLIENT_SECRET"
    }
}
