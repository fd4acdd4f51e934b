/*
 * Fetches two static JSON text packs with GET requests through one Ktor client and decodes each
 * response body into the pack type that its method returns. The two calls share no state except
 * the client, and they can be made in any order.
 */
package ru.mw.common.credit.info.api

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.timeout
import io.ktor.client.request.prepareRequest
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.path
import ru.mw.common.network.ClientProvider

class LoanStaticApiProd(
    staticClientProvider: ClientProvider
) : LoanStaticApi {

    /**
     * Built once from the provider when the object is constructed, so both requests use the same
     * client configuration.
     */
    private val client: HttpClient = staticClientProvider.createClient()


    override suspend fun staticCreditExpiredText(): CreditExpiredTextPack {
        val response = client.prepareRequest {
            method = HttpMethod.Get
            contentType(ContentType.Application.Json)
            url {
                path(
                    "qcms/credit/credit-expired-message/credit-expired-message-structure.json"
                )
            }
            timeout {
                // Caps this request at 2 seconds, while the warning-text request allows 30
                // seconds.
                requestTimeoutMillis = 2000
            }
        }.execute()

        // body() decodes the response into the declared return type and throws if the content
        // cannot be deserialized.
        return response.body()
    }

    override suspend fun staticCreditWarningText(): CreditWarningTextPack {
        val response = client.prepareRequest {
            method = HttpMethod.Get
            contentType(ContentType.Application.Json)
            url {
                path(
                    "/qcms/credit/credit-info-warning.json"
                )
            }
            timeout {
                requestTimeoutMillis = 30000
            }
        }.execute()

        return response.body()
    }
}
