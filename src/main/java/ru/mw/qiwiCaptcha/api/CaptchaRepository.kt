/*
 * Fetches a captcha through a Retrofit client built inside the Single, so creation waits for
 * subscription. The retry predicate resubscribes after SSL errors only, which rebuilds the client
 * on each attempt. Before each such decision it asks CertificateUpdater to recover. Any other
 * error is emitted at once.
 */
package ru.mw.qiwiCaptcha.api

import android.content.Context
import io.reactivex.Single
import ru.mw.qiwiCaptcha.api.model.Captcha
import ru.mw.qiwiwallet.networking.network.NetworkClientFactory
import ru.mw.qiwiwallet.networking.network.QiwiInterceptor
import ru.mw.utils.updatecerts.CertificateUpdater

class CaptchaRepository constructor(private val context: Context) : CaptchaApi {
    override fun getCaptcha(): Single<Captcha> {
        return fetchWithRetry { it.getCaptcha() }
    }

    private fun <T> fetchWithRetry(block: (api: CaptchaApi) -> Single<T>): Single<T> {
        // Exceptions from createApi also reach the retry predicate, because createApi runs inside
        // fromCallable.
        return Single.fromCallable { createApi() }
                .flatMap { api -> invokeRequest(block, api) }
                .retry { retryCount, error -> shouldRetry(retryCount, error) }
    }

    private fun createApi(): CaptchaApi {
        val networkFactory = NetworkClientFactory()
        return networkFactory.createService("https://api.wallet.example/",
                NetworkClientFactory.ResponseFormat.JSON_KOTLIN,
                { builder -> configureInterceptor(builder) })
                .create(CaptchaApi::class.java)
    }

    private fun configureInterceptor(builder: QiwiInterceptor.Builder) {
        // Device headers are added through the interceptor for every request this client makes.
        builder.initDeviceHeaders()
    }

    private fun <T> invokeRequest(block: (captchaApi: CaptchaApi) -> Single<T>, api: CaptchaApi) = block.invoke(api)

    private fun shouldRetry(retryCount: Int, error: Throwable): Boolean {
        return if (CertificateUpdater.isSslError(error)) {
            //ошибка сертификатов, обновляем их
            CertificateUpdater(context).recoverFromError(error)
            // RxJava counts from 1, so failures 1 and 2 retry and the third is emitted, giving
            // three attempts in all.
            retryCount < 3//пробуем загрузить капчу еще раз, до 3 раз
        } else
            false
    }
}
