/*
 * Loads the screen description from a fixed JSON path with an HTTP client and decodes the response
 * body into IconTitleSubtitleDto.
 */
package ru.mw.common.identification.mobileIdentification.api

import io.ktor.client.call.body
import io.ktor.client.plugins.timeout
import io.ktor.client.request.get
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.path
import ru.mw.common.identification.identificationWays.api.model.IconTitleSubtitleDto
import ru.mw.common.network.ClientProvider

class CalnoRelInfoStaticApiProd(clientProvider: ClientProvider) : ScreenDescriptionSource {
    companion object {
        /**
         * The limit is 30000 ms, meaning 30 seconds for the whole request.
         */
        private const val timeoutMillis = 30000L
    }

    /**
     * The client is built once per instance and reused by every call.
     */
    private val httpClient = clientProvider.createClient()

    override suspend fun getScreenDescription(): IconTitleSubtitleDto {
        return httpClient.get {
            url {
                // Applied to the request builder, not to the URL
                contentType(ContentType.Application.Json)
                path("mobile/identification/common/online_identification_info/online_identification_info.json")
            }
            // The timeout is set per request, so it applies only to this call and not to other
            // uses of the client.
            timeout {
                this.requestTimeoutMillis = timeoutMillis
            }
        }.body()
    }
}
