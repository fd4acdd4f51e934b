/*
 * Loads the static cession texts through a separate client. getStaticTexts issues one GET to a
 * fixed content path with a 30-second request timeout and decodes the JSON into CessionStaticDto.
 */
package ru.mw.common.credit.cession.api

import io.ktor.client.call.body
import io.ktor.client.plugins.timeout
import io.ktor.client.request.get
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.encodedPath
import ru.mw.common.network.ClientProvider

class CessionInfoStaticApiProd(
    staticClientProvider: ClientProvider
) : CessionStaticApi {
    /**
     * The client is built once per instance from the provider passed as staticClientProvider.
     */
    private val client = staticClientProvider.createClient()

    override suspend fun getStaticTexts(): CessionStaticDto {
        return client.get {
            url {
                contentType(ContentType.Application.Json)
                encodedPath = "/qcms/credit/cession.json"
            }
            timeout { requestTimeoutMillis = 30_000L }
        }.body<CessionStaticDto>()
    }
}
