/*
 * Implements ClientProvider by wrapping the injected OkHttpClient in Ktor's OkHttp engine and
 * handing it, with the base URL, to HttpClientBuilder. Each createClient call builds a separate
 * HttpClient.
 */
package ru.mw.common.network

import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import okhttp3.OkHttpClient

class KtorClientFactory(
    private val okHttpClient: OkHttpClient,
    private val baseUrl: String
) : ClientProvider {
    override fun createClient() : HttpClient {
        return HttpClientBuilder()
            .setClientEngine(OkHttp.create {
                // The engine reuses the given OkHttpClient and its existing configuration instead
                // of creating its own.
                preconfigured = okHttpClient
            })
            .setBaseUrl(baseUrl)
            .build()
    }
}
