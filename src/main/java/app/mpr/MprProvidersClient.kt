/*
 * Calls the provider lookup over the network. The service is built once for each client instance
 * and uses bearer authentication plus the shared error-mapping interceptor.
 */
package app.mpr

import io.reactivex.Single
import ru.mw.mpr.api.MprOperatorList
import ru.mw.qiwiwallet.networking.network.NetworkClientFactory
import ru.mw.qiwiwallet.networking.network.QiwiInterceptor

class MprProvidersClient : MprProvidersApi {
    /**
     * This runs at construction, so creating a client sets up its network stack straight away.
     */
    val api: MprProvidersApi = NetworkClientFactory()
        .createJsonEdgeService { builder ->
            builder.useBearerAuth()
                .withInterceptionRules(
                    QiwiInterceptor.AdditionalInterceptionException.HandlerBuilder()
                        .addHandlers(NetworkClientFactory.errorMap())
                        .build()
                )
        }
        .create(MprProvidersApi::class.java)

    /**
     * Delegates directly. Errors reach subscribers through the Single after the interceptor's
     * error map has been applied.
     */
    override fun getProviders(phoneNumber: String): Single<MprOperatorList> = api.getProviders(phoneNumber)
}
