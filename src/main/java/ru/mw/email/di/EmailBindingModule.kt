/*
 * This Dagger module supplies, under EmailBindingScope, the email Retrofit API, a BindEmailModel
 * and an EmailFlowController. The API comes from NetworkClientFactory's edge-format service, which
 * parses Kotlin-aware JSON. Its interceptor adds bearer auth and the factory's shared error
 * handlers, and it turns HTTP 400 into the exception from GeneralServiceProvider. BindEmailModel
 * combines that API with the session's account digits, so the binding calls made through it are
 * tied to the current account.
 */
package ru.mw.email.di

import dagger.Module
import dagger.Provides
import app.email.flow.EmailFlowController
import emailbinding.BindEmailModel
import ru.mw.authentication.objects.AuthSession
import ru.mw.email.api.EmailBindingApi
import ru.mw.email.api.GeneralServiceException
import ru.mw.qiwiwallet.networking.network.NetworkClientFactory
import ru.mw.qiwiwallet.networking.network.QiwiInterceptor
import scope.EmailBindingScope

@Module
class EmailBindingModule {
    @Provides
    @EmailBindingScope
    fun provideEmailBindingApi(): EmailBindingApi {
        // The provider is held as a function so that each 400 response gets a new exception
        // instance.
        val exceptionProvider: () -> GeneralServiceException = GeneralServiceProvider
        return NetworkClientFactory()
            .createEdgeFormatService(
                { c -> configureInterceptor(exceptionProvider, c) },
                NetworkClientFactory.ResponseFormat.JSON_KOTLIN).create(EmailBindingApi::class.java)
    }

    @Provides
    @EmailBindingScope
    fun provideBindingInteractor(api: EmailBindingApi,
                                 accountStorage: AuthSession): BindEmailModel {
        // The `!!` throws if the session has no account digits when this is provided.
        return BindEmailModel(accountStorage.accountDigits!!, api)
    }

    @Provides
    @EmailBindingScope
    fun provideEmailScreenRouter(): EmailFlowController {
        return EmailFlowController()
    }

    // Bearer auth plus the common error handlers; HTTP 400 is mapped to the provided exception
    private fun configureInterceptor(exceptionProvider: () -> GeneralServiceException, c: QiwiInterceptor.Builder) {
        c.useBearerAuth()
        c.withInterceptionRules(QiwiInterceptor.AdditionalInterceptionException
            .HandlerBuilder()
            .addHandlers(NetworkClientFactory.errorMap())
            .addHandler(400) { invokeExceptionProvider(exceptionProvider) }
            .build())
    }

    private fun invokeExceptionProvider(exceptionProvider: () -> GeneralServiceException): QiwiInterceptor.AdditionalInterceptionException.CustomResponseException {
        // This cast requires GeneralServiceException to be a CustomResponseException subtype;
        // otherwise each 400 response ends in a ClassCastException.
        return exceptionProvider.invoke() as QiwiInterceptor.AdditionalInterceptionException.CustomResponseException
    }
}
