/*
 * Fetches the claim text and SNILS links over HTTP with one Ktor client, created once per instance
 * from the given ClientProvider. Each call sends a GET with a JSON content type and a 30-second
 * request timeout, then deserializes the body into the method's return type.
 */
package ru.mw.common.credit.claim.api

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.timeout
import io.ktor.client.request.get
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.takeFrom
import ru.mw.common.credit.claim.model.data.SnilsLinks
import ru.mw.common.credit.claim.model.response.ClaimTextDto
import ru.mw.common.network.ClientProvider

class ClaimStaticApiProd(
    staticClientProvider: ClientProvider,
    claimTextUrl: String,
) : ClaimStaticApi {

    private val client: HttpClient = staticClientProvider.createClient()

    private val staticTextUrl = claimTextUrl

    override suspend fun getClaimText(): ClaimTextDto =
        client.get {
            url {
                contentType(ContentType.Application.Json)
                takeFrom(staticTextUrl)
            }
            // The per-request timeout needs the HttpTimeout plugin installed on the client that
            // the provider creates.
            timeout { requestTimeoutMillis = 30000L }
        }.body()

    override suspend fun getSnilsLinks(): SnilsLinks =
        client.get {
            url {
                contentType(ContentType.Application.Json)
                // Unlike the claim text address, this path is fixed here rather than passed to the
                // constructor.
                takeFrom("/qcms/wallet/gosuslugiSnilsFindUrl.json")
            }
            timeout { requestTimeoutMillis = 30000L }
        }.body()
}
