package com.valrilix.featuretoggle.datasource

import app.featureflags.SourceType
import app.json.JsonConverter
import featureflags.FlagLookup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import logging.FlagLogger
import okhttp3.CacheControl
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Flags from a JSON document at [url] (one object whose keys are flag names), fetched with
 * [client]. [cacheDurationSeconds] is the max-age the request accepts from the HTTP cache; 0
 * asks the server every time. A failed request ends the flow with the error.
 */
class RemoteDataSource(
    private val url: String,
    private val client: OkHttpClient,
    private val cacheDurationSeconds: Long,
    override val key: String = "RemoteDataSource",
    override val priority: Int = 4
) : DataSource {

    override val source: SourceType = SourceType.REMOTE

    override fun getFlags(registry: FlagLookup, converter: JsonConverter, logger: FlagLogger): Flow<Map<String, Any>> = flow {
        val request = Request.Builder()
            .url(url)
            .cacheControl(CacheControl.Builder().maxAge(cacheDurationSeconds.toInt(), TimeUnit.SECONDS).build())
            .build()
        val body = client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("Feature flags request failed: HTTP ${response.code}")
            response.body?.string() ?: throw IOException("Feature flags response has no body")
        }
        emit(convertFlags(parseRawFlags(body, converter), key, registry, converter, logger))
    }.flowOn(Dispatchers.IO)
}
