/*
 * Sends both API calls as JSON POST requests through a client that is built once from
 * ClientProvider, and deserializes each reply body into the declared response type. Both calls
 * share that client and a 10-second per-request timeout.
 */
package ru.mw.common.elmevik

import io.ktor.client.call.body
import io.ktor.client.plugins.timeout
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.appendPathSegments
import io.ktor.http.contentType

import ru.mw.common.network.ClientProvider
import ru.mw.common.elmevik.model.OnlineCommissionRequest
import ru.mw.common.elmevik.model.OnlineCommissionResponse
import ru.mw.common.elmevik.model.Payment
import ru.mw.common.elmevik.model.PaymentResponse

internal class ElmevikApiProd(
    clientProvider: ClientProvider,
) : ElmevikApi {

    /**
     * The client is created once during construction and reused for every request from this
     * instance.
     */
    private val httpClient = clientProvider.createClient()
    override suspend fun onlineCommission(providerId: String, request: OnlineCommissionRequest): OnlineCommissionResponse =
        httpClient.post {
            contentType(ContentType.Application.Json)
            // providerId is interpolated into the path without any escaping.
            url { appendPathSegments("elmevik/providers/$providerId/onlineCommission") }
            setBody(request)
            // Limits this request alone to timeoutMillis, so a reply slower than 10 seconds fails
            // the call.
            timeout { this.requestTimeoutMillis = timeoutMillis }
        }.body()

    override suspend fun pay(payment: Payment, termsId: String): PaymentResponse =
        httpClient.post {
            contentType(ContentType.Application.Json)
            // termsId follows the fixed "default" segment in the path.
            url { appendPathSegments("elmevik/api/terms/default/$termsId/payments") }
            setBody(payment)
            timeout { this.requestTimeoutMillis = timeoutMillis }
        }.body()

    companion object {
        // Holds the 10 000 ms timeout that both requests use.
        private const val timeoutMillis = 10_000L
    }
}
