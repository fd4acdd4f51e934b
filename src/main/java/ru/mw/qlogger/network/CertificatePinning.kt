/*
 * Creates an OkHttp-based Ktor engine that, when pins are given, adds each of them for the host of
 * the target URL, then passes the OkHttp builder to NetworkClientFactory.withAppServer.
 */
package ru.mw.qlogger.network

import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.http.Url
import okhttp3.CertificatePinner
import ru.mw.qiwiwallet.networking.network.NetworkClientFactory

internal fun buildCertificatePinner(url: Url, pins: List<String>): CertificatePinner {
    return CertificatePinner.Builder().apply {
        // Every pin is bound to url.host alone, so other hosts get no pins.
        pins.forEach { add(url.host, it) }
    }.build()
}

internal fun createPinnedEngine(url: Url, pins: List<String>): HttpClientEngine {
    return OkHttp.create {
        config {
            // Pinning is applied only when pins are configured
            if (pins.isNotEmpty()) certificatePinner(buildCertificatePinner(url, pins))
            NetworkClientFactory.withAppServer(this)
        }
    }
}
