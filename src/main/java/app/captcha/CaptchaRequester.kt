/*
 * Contract for getting a captcha token, optionally avoiding one captcha type.
 */
package app.captcha

import io.reactivex.Observable

interface CaptchaRequester {
    fun requestCaptcha(excludeCaptcha: CaptchaType?): Observable<CaptchaResultPack>
}
