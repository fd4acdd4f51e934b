/*
 * Ktor-backed UserRatingApi: each instance creates one client at construction, and each call sends
 * a GET to the person's rating path and decodes the JSON body into RatingResponseDto.
 */
package ru.mw.common.rating.main.api

import io.ktor.client.call.body
import io.ktor.client.plugins.timeout
import io.ktor.client.request.get
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.path
import ru.mw.common.network.ClientProvider

class UserRatingApiProd(clientProvider: ClientProvider) : UserRatingApi {

    private val client = clientProvider.createClient()
    /**
     * Request limit in milliseconds: 30000 ms, or 30 seconds.
     */
    private val timeout = 30000L

    override suspend fun rating(personId: String): RatingResponseDto {
        return client.get {
            url {
                contentType(ContentType.Application.Json)
                path("qw-user-rating/v1/persons/$personId/rating")
            }

            timeout {
                requestTimeoutMillis = timeout
            }
        }.body()
    }
}
