/*
 * Retrofit declaration of one POST that returns a single captcha as an Rx Single.
 */
package ru.mw.qiwiCaptcha.api

import retrofit2.http.POST
import io.reactivex.Single
import ru.mw.qiwiCaptcha.api.model.Captcha

interface CaptchaApi {

    @POST("/captcha/v1/captcha")
    fun getCaptcha(): Single<Captcha>
}
