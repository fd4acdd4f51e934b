/*
 * A captcha provider: its results stream, analytics label and type.
 */
package app.captcha

import io.reactivex.Observable

interface CaptchaSource {
    val results: Observable<CaptchaResult>
    val analyticName: String
    val captchaType: CaptchaType
}
