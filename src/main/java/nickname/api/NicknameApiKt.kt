/*
 * Builds the NicknameApi on the JSON edge service, with an interceptor that uses bearer
 * authentication and maps errors through the factory's shared error map.
 */
package nickname.api

import ru.mw.qiwiwallet.networking.network.NetworkClientFactory
import ru.mw.qiwiwallet.networking.network.QiwiInterceptor

fun createNicknameApi(): NicknameApi {
    return NetworkClientFactory().createJsonEdgeService {
        configureInterceptor(it)
    }.create(NicknameApi::class.java)
}

private fun configureInterceptor(builder: QiwiInterceptor.Builder) {
    val exceptionHandler = QiwiInterceptor.AdditionalInterceptionException.HandlerBuilder()
        .addHandlers(NetworkClientFactory.errorMap())
        .build()

    builder.useBearerAuth()
        .withInterceptionRules(exceptionHandler)
}
