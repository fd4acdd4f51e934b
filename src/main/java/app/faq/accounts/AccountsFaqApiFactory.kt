/*
 * Builds an AccountsFaqApi on the client from createStaticJsonServiceWithInterceptor, passing
 * applyInterceptor as the builder callback. Each call creates a new factory and client, so callers
 * should keep the returned instance.
 */
package app.faq.accounts

import ru.mw.qiwiwallet.networking.network.NetworkClientFactory
import ru.mw.qiwiwallet.networking.network.QiwiInterceptor

fun createAccountsFaqApi(): AccountsFaqApi {
    val client = NetworkClientFactory()
            .createStaticJsonServiceWithInterceptor { builder -> applyInterceptor(builder) }
    return client.create(AccountsFaqApi::class.java)
}

/**
 * Enables bearer auth, then registers the shared error handlers from
 * NetworkClientFactory.errorMap() as interception rules.
 */
private fun applyInterceptor(builder: QiwiInterceptor.Builder) {
    builder.useBearerAuth().withInterceptionRules(
            QiwiInterceptor.AdditionalInterceptionException.HandlerBuilder()
                    .addHandlers(NetworkClientFactory.errorMap())
                    .build()
    )
}
