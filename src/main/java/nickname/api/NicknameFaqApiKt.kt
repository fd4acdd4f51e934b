/*
 * Builds NicknameFaqApi on the static JSON service, with the same bearer-auth interceptor and
 * shared error map as the nickname API. The JvmName keeps the generated class named
 * NicknameFaqApiKt for Java callers.
 */
@file:JvmName("NicknameFaqApiKt")

package nickname.api

import ru.mw.qiwiwallet.networking.network.NetworkClientFactory
import ru.mw.qiwiwallet.networking.network.QiwiInterceptor

fun createNicknameFaqApi(): NicknameFaqApi {
    return NetworkClientFactory().createStaticJsonServiceWithInterceptor {
        configureInterceptor(it)
    }.create(NicknameFaqApi::class.java)
}

private fun configureInterceptor(builder: QiwiInterceptor.Builder) {
    val exceptionHandler = QiwiInterceptor.AdditionalInterceptionException.HandlerBuilder()
            .addHandlers(NetworkClientFactory.errorMap())
            .build()

    builder.useBearerAuth()
            .withInterceptionRules(exceptionHandler)
}
