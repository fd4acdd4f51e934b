/*
 * Builds the FaqRatingApi client from NetworkClientFactory's static JSON service. It passes a
 * callback that adds bearer auth and error handlers to the interceptor builder, and then Retrofit
 * creates the interface.
 */
package app.faq

import ru.mw.qiwiwallet.networking.network.NetworkClientFactory
import ru.mw.qiwiwallet.networking.network.QiwiInterceptor

fun createFaqRatingApi(): FaqRatingApi {
    return NetworkClientFactory()
        .createStaticJsonServiceWithInterceptor { builder: QiwiInterceptor.Builder ->
            handleInterception(builder)
        }.create(FaqRatingApi::class.java)
}

/**
 * Requests get bearer auth, and error responses go through the handlers in
 * NetworkClientFactory.errorMap().
 */
private fun handleInterception(builder: QiwiInterceptor.Builder) {
    builder
        .useBearerAuth()
        .withInterceptionRules(
            QiwiInterceptor.AdditionalInterceptionException.HandlerBuilder()
                .addHandlers(NetworkClientFactory.errorMap())
                .build()
        )
}
