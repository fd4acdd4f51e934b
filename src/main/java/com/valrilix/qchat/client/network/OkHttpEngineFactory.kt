package com.valrilix.qchat.client.network

import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.engine.okhttp.OkHttp
import okhttp3.OkHttpClient
import ru.mw.qiwiwallet.networking.network.NetworkClientFactory

/**
 * Makes the Ktor engine of the chat's HTTP client (ChatClient.ChatClientBuilder.build): OkHttp,
 * on the app's own OkHttpClient when one was set, else on a new one.
 */
internal object OkHttpEngineFactory {
    fun createEngine(client: OkHttpClient?): HttpClientEngine = OkHttp.create {
        if (client != null) preconfigured = client
        config { NetworkClientFactory.withAppServer(this) }
    }
}
