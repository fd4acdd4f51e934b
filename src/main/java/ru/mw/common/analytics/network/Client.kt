/*
 * Builds a Ktor client on the given engine with a five-second request timeout and lenient JSON
 * parsing that skips unknown keys.
 */
package ru.mw.common.analytics.network

import io.ktor.client.HttpClient
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.http.Url
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json

fun getHttpClient(url: Url, engine: HttpClientEngine): HttpClient = HttpClient(engine) {
	install(HttpTimeout) {
		requestTimeoutMillis = 5000
	}
	install(ContentNegotiation) {
		json(Json {
			isLenient = true
			ignoreUnknownKeys = true
		})
	}
	// Requests take only the host and protocol of url; its port and path are not copied.
	defaultRequest {
		url {
			host = url.host
			protocol = url.protocol
		}
	}
}
