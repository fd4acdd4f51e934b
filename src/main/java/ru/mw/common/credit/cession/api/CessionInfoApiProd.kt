/*
 * Fetches cession details for one person's credit contract over HTTP. getCessionInfo builds a GET
 * whose path holds both ids, caps the request at 30 seconds and decodes the JSON body into
 * CessionInfoResponseDto.
 */
package ru.mw.common.credit.cession.api

import io.ktor.client.call.body
import io.ktor.client.plugins.timeout
import io.ktor.client.request.get
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.encodedPath
import ru.mw.common.network.ClientProvider

class CessionInfoApiProd(
    clientProvider: ClientProvider
) : CessionInfoService {
    /**
     * The client is created once per instance, so every call reuses it.
     */
    private val client = clientProvider.createClient()
    private val timeoutMillis = 30_000L

    override suspend fun getCessionInfo(
        personId: String,
        contractId: String
    ): CessionInfoResponseDto {
        return client.get {
            url {
                contentType(ContentType.Application.Json)
                // Both ids go straight into the encoded path, e.g. personId 7 and contractId 9
                // give qw-credit-api/v1/persons/7/credit-contracts/9/cession-info.
                encodedPath = "qw-credit-api/v1/persons/$personId/credit-contracts/$contractId/cession-info"
            }
            timeout { requestTimeoutMillis = timeoutMillis }
        }.body<CessionInfoResponseDto>()
    }
}
