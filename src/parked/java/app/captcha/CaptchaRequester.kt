package app.captcha

import io.reactivex.b0_2

interface CaptchaRequester {
    /**
     * In CaptchaManager, a null excludeCaptcha keeps every source.
     */
    fun requestCaptcha(excludeCaptcha: CaptchaType?): b0_2<CaptchaResultPack>
}
