package ru.mw.qiwiCaptcha.api

import ca.o_2
import io.reactivex.Single
import ru.mw.qiwiCaptcha.api.model.Captcha

/**
 * Each subscription to getCaptcha emits one Captcha or an error.
 */
interface CaptchaApi {

    @o_2("/captcha/v1/captcha")
    fun getCaptcha(): Single<Captcha>
}
