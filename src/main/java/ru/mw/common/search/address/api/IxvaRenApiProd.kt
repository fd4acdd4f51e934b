/*
 * Calls the address suggestion API through a Ktor client that the provider creates once.
 * Suggestions are a JSON POST and availability is a GET. Both calls set the same per-request
 * timeout and turn the response body into the declared return type.
 */
package ru.mw.common.search.address.api

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.timeout
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.encodedPath

import ru.mw.common.network.ClientProvider
import ru.mw.common.search.address.api.model.IxvaRenResponse
import ru.mw.common.search.address.api.model.HealthCheckSuggest
import ru.mw.common.search.address.api.model.SuggestRequest

class IxvaRenApiProd(
    clientProvider: ClientProvider,
) : IxvaRenApi2 {
    companion object {
        /**
         * 30 000 ms, so each request may take up to 30 seconds.
         */
        private const val TIMEOUT_MILLIS = 30_000L
    }

    /**
     * Built once when the object is constructed and shared by both calls.
     */
    private val httpClient: HttpClient = clientProvider.createClient()

    override suspend fun suggestAddress(query: SuggestRequest): List<IxvaRenResponse> =
        httpClient.post {
            url {
                // The path is set as already encoded, so Ktor applies no escaping to it.
                encodedPath = "qw-requisites-suggestions/v1/suggestions/addresses/"
            }
            contentType(ContentType.Application.Json)
            setBody(query)
            timeout {
                requestTimeoutMillis = TIMEOUT_MILLIS
            }
        }.body()

    override suspend fun healthCheck(): HealthCheckSuggest =
        httpClient.get {
            url {
                encodedPath = "qw-requisites-suggestions/v1/suggestions/addresses/availability"
            }
            contentType(ContentType.Application.Json)
            timeout {
                requestTimeoutMillis = TIMEOUT_MILLIS
            }
        }.body()
}
