/*
 * Wraps the given engine in a Ktor client whose default requests use the host and port of url.
 */
package ru.mw.qlogger.network

import io.ktor.client.HttpClient
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.plugins.defaultRequest
import io.ktor.http.Url

internal fun createHttpClient(url: Url, engine: HttpClientEngine): HttpClient {
    return HttpClient(engine) {
        defaultRequest {
            url {
                host = url.host
                port = url.port
            }
        }
    }
}
