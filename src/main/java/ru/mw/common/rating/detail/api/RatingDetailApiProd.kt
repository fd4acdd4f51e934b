/*
 * Fetches a person's rating details over HTTP with a Ktor client built once per instance from
 * ClientProvider, issuing one GET per getRating call and decoding the reply into
 * RatingDetailsResponseDto.
 */
package ru.mw.common.rating.detail.api

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.timeout
import io.ktor.client.request.get
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.path
import ru.mw.common.network.ClientProvider

@Suppress("MagicNumber")
class RatingDetailApiProd(
    clientProvider: ClientProvider
) : RatingDetailApi {

    private val client: HttpClient = clientProvider.createClient()
    /**
     * 30 * 1000L gives 30 000 ms, applied to each request below.
     */
    private val timeout = 30 * 1000L

    override suspend fun getRating(
        personId: String
    ): RatingDetailsResponseDto {
        return client.get {
            url {
                contentType(ContentType.Application.Json)
                // personId goes into the path as given; the host comes from the client's own
                // setup.
                path("qw-user-rating/v1/persons/$personId/rating/details")
            }
            timeout {
                requestTimeoutMillis = timeout
            }
        }.body()
    }
}
