/*
 * Supplies the ESIA identification client and redirect repository for the presenter scope. The
 * client's interceptor uses bearer auth plus error handlers that turn some HTTP responses into
 * identification exceptions. provideIdentificationRepository then wraps that client with the
 * session in EsiaRedirectRepository, bound as EsiaRedirectSource.
 */
package app.di.activity

import app.esia.EsiaRedirectRepository
import app.esia.EsiaRedirectSource
import esia.EsiaApi
import dagger.Module
import dagger.Provides
import java.net.HttpURLConnection
import ru.mw.authentication.objects.AuthSession
import ru.mw.identification.api.status.IdentificationApi
import ru.mw.identification.api.status.IdentificationCustomException
import ru.mw.qiwiwallet.networking.network.NetworkClientFactory
import ru.mw.qiwiwallet.networking.network.QiwiInterceptor
import scopes.PresenterScope

@Module
class IdentificationModule {
    @Provides
    @PresenterScope
    fun provideIdentificationApi(): EsiaApi {
        // The 503 handler is registered here, before configureInterceptor adds the shared errorMap
        // handlers and the 422 handler, so one builder carries all three in that order.
        val handler = QiwiInterceptor.AdditionalInterceptionException.HandlerBuilder.create()
        handler.addHandler(HttpURLConnection.HTTP_UNAVAILABLE) { validationError() }

        return NetworkClientFactory()
                .createEdgeFormatService({ builder -> configureInterceptor(handler, builder) }, NetworkClientFactory.ResponseFormat.JSON_KOTLIN)
                .create(EsiaApi::class.java)
    }

    @Provides
    @PresenterScope
    fun provideIdentificationRepository(api: EsiaApi, accountStorage: AuthSession): EsiaRedirectSource {
        return EsiaRedirectRepository(api, accountStorage)
    }

    private fun validationError(): QiwiInterceptor.AdditionalInterceptionException.CustomResponseException = IdentificationApi.IdentificationValidationError()

    private fun customError(): QiwiInterceptor.AdditionalInterceptionException.CustomResponseException = IdentificationCustomException()

    /**
     * Adds to the handler passed in, so a 503 response maps to IdentificationValidationError and a
     * 422 response maps to IdentificationCustomException. Codes listed in errorMap get the shared
     * handling.
     */
    private fun configureInterceptor(handler: QiwiInterceptor.AdditionalInterceptionException.HandlerBuilder, builder: QiwiInterceptor.Builder) {
        builder.useBearerAuth()

        builder.withInterceptionRules(handler
                .addHandlers(NetworkClientFactory.errorMap())
                .addHandler(422) { customError() }
                .build())
    }
}
