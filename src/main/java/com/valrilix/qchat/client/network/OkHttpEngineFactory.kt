@file:JvmName("OkHttpEngineFactory")

package com.valrilix.qchat.client.network

import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.engine.okhttp.OkHttp
import okhttp3.OkHttpClient

// Falls back to a default client when none is supplied.
fun createEngine(okHttpClient: OkHttpClient?): HttpClientEngine = OkHttp.create {
  // The fallback client is built fresh per call, so such engines share no connection pool.
  preconfigured = okHttpClient ?: OkHttpClient.Builder().build()
}
