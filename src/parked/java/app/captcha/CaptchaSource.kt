package app.captcha

import io.reactivex.b0_2

interface CaptchaSource {
    /**
     * captchaType is matched against excludeCaptcha, and analyticName labels analytics events.
     */
    val results: b0_2<CaptchaResult>
    val analyticName: String
    val captchaType: CaptchaType
}
