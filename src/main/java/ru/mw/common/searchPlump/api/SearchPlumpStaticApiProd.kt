/*
 * Loads the default deeplink items as JSON from a fixed path, using a client built by the given
 * provider. Any failure becomes a failed Result, except cancellation, which is rethrown so the
 * calling coroutine still stops.
 */
package ru.mw.common.searchPlump.api

import io.ktor.client.call.body
import io.ktor.client.plugins.timeout
import io.ktor.client.request.get
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.client.request.accept
import io.ktor.http.path
import ru.mw.common.network.ClientProvider
import ru.mw.common.searchPlump.repository.delegate.DeeplinkSearchDelegate
import kotlin.coroutines.cancellation.CancellationException

internal class SearchPlumpStaticApiProd(
    staticClientProvider: ClientProvider
) : SearchPlumpStaticApi {

    /**
     * Built once per instance and reused for every request.
     */
    private val client = staticClientProvider.createClient()

    override suspend fun getDeeplinkDefaultItems(): Result<DeeplinkSearchDelegate.DeeplinkItemPack> {
        return runCatching<DeeplinkSearchDelegate.DeeplinkItemPack> {
            val response: HttpResponse = client.get {
                url {
                    accept(ContentType.Application.Json)
                    path("/qcms/wallet/search-plump/default-items.json")
                }
                timeout {
                    // The whole request is limited to 2 seconds.
                    requestTimeoutMillis = 2_000
                }
            }
            // The body is decoded as DeeplinkItemPack, the type given to runCatching.
            response.body()
        }.onFailure { if (it is CancellationException) throw it }
    }
}
