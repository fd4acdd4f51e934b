/*
 * Creates an OkHttp engine that pins every supplied pin to the URL's host and then passes its
 * builder to NetworkClientFactory.withAppServer.
 */
package ru.mw.common.analytics.network

import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.http.Url
import okhttp3.CertificatePinner
import ru.mw.qiwiwallet.networking.network.NetworkClientFactory

fun createCertificatePinner(url: Url, pins: List<String>): CertificatePinner {
	val certificate = CertificatePinner.Builder()
	// All pins are added for the one host, so a certificate chain matching any one of them is
	// accepted.
	pins.forEach { certificate.add(url.host, it) }
	return certificate.build()
}

fun getClientEngine(url: Url, pins: List<String>): HttpClientEngine = OkHttp.create {
	config {
		// Pinning is only applied when pins are supplied
		if (pins.isNotEmpty()) {
			certificatePinner(createCertificatePinner(url, pins))
		}
		NetworkClientFactory.withAppServer(this)
	}
}
