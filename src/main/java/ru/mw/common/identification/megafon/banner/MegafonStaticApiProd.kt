/*
 * Fetches the banner with a Ktor client that is built once from the provider. Each call sends a
 * GET to a fixed JSON path and deserializes the response body into MegafonBanner.
 */
package ru.mw.common.identification.megafon.banner

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.timeout
import io.ktor.client.request.get
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.path
import ru.mw.common.identification.megafon.banner.model.MegafonBanner
import ru.mw.common.network.ClientProvider

class MegafonStaticApiProd(staticClientProvider: ClientProvider) : MegafonStaticApi {

    /**
     * Every call on this instance shares this one client and its configuration.
     */
    private val httpClient: HttpClient = staticClientProvider.createClient()

    override suspend fun getMegafonBanner(): MegafonBanner {
        return httpClient.get {
            url {
                contentType(ContentType.Application.Json)
                path("/qcms/wallet/megafon-banner.json")
            }

            // This five-second limit applies to the whole request; if it is exceeded, Ktor throws
            // a timeout exception instead of returning a body.
            timeout {
                requestTimeoutMillis = 5000L
            }
        }.body()
    }


}
