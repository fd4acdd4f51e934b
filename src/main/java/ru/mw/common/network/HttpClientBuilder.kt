/*
 * Builds a Ktor HttpClient from an engine and a base URL, both given through chained setters that
 * return the builder. Both setters must run before build, because reading an unset lateinit field
 * throws UninitializedPropertyAccessException. The built client decodes JSON leniently and fills
 * each request's URL parts from the base URL.
 */
package ru.mw.common.network

import io.ktor.client.HttpClient
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.plugins.HttpTimeout
import io.ktor.http.Url
import io.ktor.http.encodedPath
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json

class HttpClientBuilder {

    private lateinit var clientEngine: HttpClientEngine
    private lateinit var baseUrl: Url

    fun setBaseUrl(baseUrl: String): HttpClientBuilder {
        this.baseUrl = Url(baseUrl)
        return this
    }

    fun build(): HttpClient {
        return HttpClient(clientEngine) {
            install(ContentNegotiation) {
                    json(Json {
                        // Lenient parsing accepts loosely formatted JSON. Unknown keys are
                        // skipped, and coerceInputValues replaces nulls or unknown enum values
                        // with property defaults, so extra server fields do not break decoding.
                        isLenient = true
                        ignoreUnknownKeys = true
                        coerceInputValues = true
                    })
            }
            // Installed without settings, so no timeout is applied unless a request sets one.
            install(HttpTimeout)
            // Every request defaults to the scheme, host, port and path of the base URL
            defaultRequest {
                url {
                    protocol = baseUrl.protocol
                    host = baseUrl.host
                    encodedPath = baseUrl.encodedPath
                    port = baseUrl.port
                }
            }
        }
    }

    fun setClientEngine(clientEngine: HttpClientEngine): HttpClientBuilder {
        this.clientEngine = clientEngine
        return this
    }
}
