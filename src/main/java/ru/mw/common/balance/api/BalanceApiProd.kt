/*
 * Fetches a person's accounts with an HTTP GET and deserializes the JSON body into a
 * BalanceResponse.
 */
package ru.mw.common.balance.api

import io.ktor.client.call.body
import io.ktor.client.plugins.timeout
import io.ktor.client.request.get
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.encodedPath
import ru.mw.common.balance.api.model.BalanceResponse
import ru.mw.common.network.ClientProvider

class BalanceApiProd(clientProvider: ClientProvider) : BalanceApi {
    private val client = clientProvider.createClient()
    private val timeoutMillis = 30_000L

    override suspend fun getBalances(personId: String): BalanceResponse {
        val response = client.get {
            // Declares JSON even though a GET sends no body; decoding at the end depends on the
            // client's installed serializer.
            contentType(ContentType.Application.Json)
            timeout {
                // Caps only connection setup, at 30 seconds.
                connectTimeoutMillis = timeoutMillis
            }
            url {
                // personId is inserted as-is into the pre-encoded path; for example, id 123 gives
                // funding-sources/v2/persons/123/accounts.
                encodedPath = "funding-sources/v2/persons/$personId/accounts"
            }
        }

        return response.body<BalanceResponse>()
    }
}
