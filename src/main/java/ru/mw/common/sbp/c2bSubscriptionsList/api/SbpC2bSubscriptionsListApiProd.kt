/*
 * Calls the SBP C2B subscriptions HTTP API through Ktor: a GET reads a user's bound merchants, and
 * a DELETE unbinds one merchant. Both methods build a JSON request with a 15-second timeout and
 * send it through one client made when the object is constructed. The list response is
 * deserialized into SbpC2bSubscriptionsResponse, while the delete response is not read.
 */
package ru.mw.common.sbp.c2bSubscriptionsList.api

import io.ktor.client.call.body
import io.ktor.client.plugins.timeout
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.encodedPath
import ru.mw.common.network.ClientProvider
import ru.mw.common.sbp.c2bSubscriptionsList.api.model.SbpC2bSubscriptionsResponse

class SbpC2bSubscriptionsListApiProd(
    clientProvider: ClientProvider
) : SbpC2bSubscriptionsListApi {

    /**
     * Created once per instance and shared by both methods.
     */
    private val httpClient = clientProvider.createClient()

    override suspend fun subscriptions(personId: String): SbpC2bSubscriptionsResponse {
        val httpRequestBuilder = HttpRequestBuilder().apply {
            contentType(ContentType.Application.Json)
            url {
                // Setting encodedPath means personId goes into the path as-is, without
                // percent-encoding.
                encodedPath = "qw-sbp-api/v1/persons/$personId/sbp/c2b-subscriptions"
            }
            // This timeout is set on each request, so it applies only here and not to other users
            // of the client.
            timeout {
                requestTimeoutMillis = timeoutMillis
            }
            method = HttpMethod.Get
        }

        val httpResponse = httpClient.request(httpRequestBuilder)

        // body() deserializes the response into the typed model, using whatever content converter
        // the client was given.
        return httpResponse.body<SbpC2bSubscriptionsResponse>()
    }

    override suspend fun deleteSubscription(personId: String, legalEntityId: String) {
        val httpRequestBuilder = HttpRequestBuilder().apply {
            contentType(ContentType.Application.Json)
            url {
                // The merchant id is added as a further path segment under the same collection
                // path the list call uses.
                encodedPath = "qw-sbp-api/v1/persons/$personId/sbp/c2b-subscriptions/$legalEntityId"
            }
            timeout {
                requestTimeoutMillis = timeoutMillis
            }
            method = HttpMethod.Delete
        }

        // The response is discarded, so the call only ends normally or throws according to the
        // client's own behaviour.
        httpClient.request(httpRequestBuilder)
    }

    companion object {
        /**
         * 15000 ms, which is 15 seconds for the whole request.
         */
        private const val timeoutMillis = 15000L
    }
}
