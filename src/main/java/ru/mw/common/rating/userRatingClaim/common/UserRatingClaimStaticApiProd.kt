/*
 * Fetches the static text with one GET to a fixed JSON path and decodes the body into
 * UserRatingClaimStaticText.
 */
package ru.mw.common.rating.userRatingClaim.common

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.timeout
import io.ktor.client.request.get
import io.ktor.http.ContentType
import io.ktor.http.appendPathSegments
import io.ktor.http.contentType
import ru.mw.common.network.ClientProvider
import ru.mw.common.rating.userRatingClaim.common.model.UserRatingClaimStaticText

class UserRatingClaimStaticApiProd(
    val clientProvider : ClientProvider
) : UserRatingClaimStaticApi {

    /**
     * The client is created once per instance and reused by every staticText call.
     */
    private val client: HttpClient = clientProvider.createClient()

    /**
     * Thirty seconds covering the whole request, set on each call through the timeout block.
     */
    private val timeoutMillis = 30000L

    override suspend fun staticText(): UserRatingClaimStaticText {
        val response = client.get {
            url {
                appendPathSegments(
                  "mobile/rating/claim/rating_claim_text.json"
                )
                contentType(ContentType.Application.Json)
            }
            timeout {
                requestTimeoutMillis = timeoutMillis
            }
        }
        // body() decodes into the declared return type, and a decode failure is thrown out of
        // staticText.
        return  response.body()
    }
}
