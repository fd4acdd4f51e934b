/*
 * Loads both screen-content JSON documents over HTTP with a Ktor client obtained from
 * ClientProvider. Each method sets only the URL path, so the host comes from the client's own
 * configuration. body() deserializes the response into the method's declared DTO type. Both
 * requests share the 30-second timeout.
 */
package ru.mw.common.fortune.api

import io.ktor.client.call.body
import io.ktor.client.plugins.timeout
import io.ktor.client.request.get
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.path
import ru.mw.common.fortune.api.dto.ValvaTroContentResponseDto
import ru.mw.common.fortune.api.dto.ValvaTroPromoContentResponseDto
import ru.mw.common.network.ClientProvider

internal class ValvaTroStaticApiProd(
    clientProvider: ClientProvider
) : ValvaTroContentApi {

    /**
     * The client is created once per instance and shared by both methods.
     */
    private val client = clientProvider.createClient()

    override suspend fun getPromoContent(): ValvaTroPromoContentResponseDto {
        return client.get {
            url {
                // Although it is called inside url { }, contentType resolves to the enclosing
                // request builder and sets the request's Content-Type header.
                contentType(ContentType.Application.Json)
                path("mobile/fortune_wheel/promo_banner/screen_content.json")
            }
            // This per-request timeout works through Ktor's HttpTimeout plugin.
            timeout {
                requestTimeoutMillis = timeoutMillis
            }
        }.body()
    }

    override suspend fun getValvaTroContent(): ValvaTroContentResponseDto {
        return client.get {
            url {
                contentType(ContentType.Application.Json)
                path("mobile/fortune_wheel/screen_content.json")
            }
            timeout {
                requestTimeoutMillis = timeoutMillis
            }
        }.body()
    }

    companion object {
        /**
         * 30000 ms is 30 seconds for the whole request.
         */
        private const val timeoutMillis = 30000L
    }
}
