/*
 * Loads a rule over HTTP by sending a GET for a per-name JSON file and deserializing the reply
 * into AARule.
 */
package ru.mw.common.analytics.automatic.api

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.timeout
import io.ktor.client.request.prepareRequest
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.path
import ru.mw.common.network.ClientProvider

class AARulesApiProd(
    staticClientProvider: ClientProvider,
) : AARulesApi {

    /**
     * Created once at construction and reused by every getRule call.
     */
    private val client: HttpClient = staticClientProvider.createClient()

    override suspend fun getRule(name: String): AARule = client
        .prepareRequest {
            method = HttpMethod.Get
            url {
                // For example, the name Default requests
                // mobile/automaticAnalytics/v1/Default.json.
                path(
                    "mobile/automaticAnalytics/v1/$name.json",
                )
            }
            timeout {
                // A request that runs past 15 seconds throws, and AARulesRepository catches that.
                requestTimeoutMillis = 15_000L
            }

            contentType(ContentType.Application.Json)
        }
        .execute()
        .body()
}
