/*
 * Loads the rating detail screen's static texts with a GET for a fixed JSON path. It uses one
 * HttpClient, created when the object is built, and decodes the reply into
 * RatingDetailStaticTextPack.
 */
package ru.mw.common.rating.detail.api

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.timeout
import io.ktor.client.request.prepareGet
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.path
import ru.mw.common.network.ClientProvider

class RatingDetailStaticApiProd(
    val clientProvider: ClientProvider,
) : RatingDetailStaticApi {
    private val client: HttpClient = clientProvider.createClient()
    /**
     * 30_000 ms (30 seconds), used as the request timeout on each call.
     */
    private val timeout = 30_000L

    override suspend fun detailStaticText(): RatingDetailStaticTextPack {
        val request: HttpStatement = client.prepareGet {
            url {
                contentType(ContentType.Application.Json)
                path("mobile/rating/detail/rating_detail_text_pack.json")
            }
            timeout {
                requestTimeoutMillis = timeout
            }
        }

        val response: HttpResponse = request.execute()

        // Decoding succeeds only if the JSON has every pack field, since none has a default.
        return response.body()
    }
}
