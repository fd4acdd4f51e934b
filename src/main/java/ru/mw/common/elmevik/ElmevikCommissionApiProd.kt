/*
 * Posts the commission request as JSON to the provider's endpoint and deserializes the reply,
 * reusing one client built at construction.
 */
package ru.mw.common.elmevik

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.timeout
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.encodedPath

import ru.mw.common.network.ClientProvider

public class ElmevikCommissionApiProd(clientProvider: ClientProvider) : ElmevikCommissionApi {
    /**
     * Created once per instance and shared by every call.
     */
    private val client: HttpClient = clientProvider.createClient()

    /**
     * providerId is placed into the encoded path as is, without escaping.
     */
    override suspend fun onlineCommission(providerId: String, request: OnlineCommissionRequest): OnlineCommissionResponse {
        return client.post {
            contentType(ContentType.Application.Json)
            // Path is relative; the provided client supplies the base address
            url { encodedPath = "elmevik/providers/$providerId/onlineCommission" }
            setBody(request)
            timeout {
                requestTimeoutMillis = TIMEOUT
            }
        }.body()
    }

    companion object {
        /**
         * Ten seconds, in milliseconds, covering the whole request.
         */
        private const val TIMEOUT: Long = 10000L
    }
}
