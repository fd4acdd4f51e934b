/*
 * Fetches identification-ways configuration as static JSON documents over a Ktor client obtained
 * from a ClientProvider. Each of the three methods sends a GET that appends a fixed or
 * type-derived path to the request URL, limits the request to a 30-second timeout and deserializes
 * the response body into its DTO. The methods share only the one client and the timeout constant,
 * so they have no call order.
 */
package ru.mw.common.identification.identificationWays.api

import io.ktor.client.call.body
import io.ktor.client.plugins.timeout
import io.ktor.client.request.get
import io.ktor.http.ContentType
import io.ktor.http.appendPathSegments
import io.ktor.http.contentType
import ru.mw.common.network.ClientProvider
import ru.mw.common.identification.identificationWays.api.model.IconTitleSubtitleDto
import ru.mw.common.identification.identificationWays.api.model.IdentificationWaysButtonsResponse
import ru.mw.common.identification.identificationWays.api.model.IdentificationWaysButtonsResponseV2

class IdentificationWaysStaticApiProd(clientProvider: ClientProvider) : IdentificationWaysApi {

    /**
     * The client is created once, when the object is built, and every request reuses it.
     */
    private val client = clientProvider.createClient()

    override suspend fun getButtonsResponse(): IdentificationWaysButtonsResponse {
        val httpResponse = client.get {
            url {
                contentType(ContentType.Application.Json)
                // This file returns the older IdentificationWaysButtonsResponse shape.
                // getMultipleButtonsResponse reads a different file into the V2 type.
                appendPathSegments("mobile/identification/common/identification_ways/full_identWaysButtons.json")
            }
            timeout { requestTimeoutMillis = TIMEOUT_MILLIS }
        }
        // body<T>() decodes the JSON into the requested type. A payload that does not match that
        // type throws instead of returning.
        return httpResponse.body<IdentificationWaysButtonsResponse>()
    }

    override suspend fun getScreenDescription(type: String): IconTitleSubtitleDto {
        val httpResponse = client.get {
            url {
                contentType(ContentType.Application.Json)
                // The type string is placed into the path as given and is not checked. For
                // example, type "passport" requests screen_types/passport.json.
                appendPathSegments("mobile/identification/common/simple_ident_ways/screen_types/$type.json")
            }
            timeout { requestTimeoutMillis = TIMEOUT_MILLIS }
        }
        return httpResponse.body<IconTitleSubtitleDto>()
    }

    override suspend fun getMultipleButtonsResponse(): IdentificationWaysButtonsResponseV2 {
        val httpResponse = client.get {
            url {
                contentType(ContentType.Application.Json)
                appendPathSegments("mobile/identification/common/identification_ways/full_identification_buttons.json")
            }
            timeout { requestTimeoutMillis = TIMEOUT_MILLIS }
        }
        return httpResponse.body<IdentificationWaysButtonsResponseV2>()
    }

    companion object {
        /**
         * The timeout covers the whole request, 30,000 ms or 30 seconds, and is applied to each
         * call separately.
         */
        private const val TIMEOUT_MILLIS: Long = 30_000
    }
}
