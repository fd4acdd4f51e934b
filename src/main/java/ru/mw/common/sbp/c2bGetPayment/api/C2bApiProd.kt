/*
 * Implements C2bApi over a Ktor HttpClient that is obtained once from ClientProvider at
 * construction. The info call issues a GET on a path that embeds personId and qrcId, then
 * deserializes the body into GetSbpC2bInfoResponse. Subscribe POSTs the qrcId, wrapped in
 * SbpC2bSubscribeDto, as JSON to a person-level subscriptions path and discards the response. Both
 * requests cap their total duration with the shared timeout.
 */
package ru.mw.common.sbp.c2bGetPayment.api

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.timeout
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.path

import ru.mw.common.network.ClientProvider
import ru.mw.common.sbp.c2bGetPayment.common.GetSbpC2bInfoResponse
import ru.mw.common.sbp.c2bGetPayment.common.SbpC2bSubscribeDto

class C2bApiProd(
    clientProvider: ClientProvider
) : C2bApi {

    private val client: HttpClient = clientProvider.createClient()

    override suspend fun getSbpC2bInfo(personId: String, qrcId: String): GetSbpC2bInfoResponse {
        return client.get {
            contentType(ContentType.Application.Json)

            url {
                path("qw-sbp-api/v1/persons/$personId/sbp/payment/c2b/$qrcId/info")
            }

            timeout {
                requestTimeoutMillis = TIMEOUT
            }
        }.body()
    }

    override suspend fun subscribe(personId: String, qrcId: String) {
        client.post {
            contentType(ContentType.Application.Json)

            url {
                path("qw-sbp-api/v1/persons/$personId/sbp/c2b-subscriptions")
            }

            setBody(SbpC2bSubscribeDto(qrcId))

            timeout {
                requestTimeoutMillis = TIMEOUT
            }
        }
    }

    companion object {

        /**
         * Thirty seconds in milliseconds, applied as requestTimeoutMillis to both calls.
         */
        private const val TIMEOUT = 30000L
    }
}
