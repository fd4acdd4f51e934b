/*
 * Fetches the texts with a single GET for a JSON resource, using a client built once per instance,
 * and decodes the response body into the texts DTO.
 */
package ru.mw.common.rating.paymentform.api

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.timeout
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.path
import ru.mw.common.network.ClientProvider

class UserRatingPaymentFormTextsApiProd(clientProvider: ClientProvider) : UserRatingPaymentFormTextsApi {

    private val client: HttpClient = clientProvider.createClient()

    /**
     * Request timeout in milliseconds: 30000 means 30 seconds.
     */
    private val timeout: Long = 30000L

    override suspend fun texts(): UserRatingPaymentFormTextsDto {
        val request = HttpRequestBuilder().apply {
            url {
                accept(ContentType.Application.Json)
                path("mobile/rating/payment_form/rating_payment_form_texts.json")
            }
            // The limit applies only to this request.
            timeout {
                requestTimeoutMillis = timeout
            }
            method = HttpMethod.Get
        }
        // body() decodes the response into the return type, so a malformed payload fails here.
        return HttpStatement(request, client).execute().body()
    }
}
