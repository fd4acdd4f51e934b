/*
 * Feature-flag data source that downloads the flag JSON from a fixed URL, asking clientProvider
 * for an OkHttp client on every fetch. An invalid-certificate failure is retried with a fresh
 * fetch flow. Any error still left is retried up to four more times with growing delays before it
 * reaches the collector.
 */
package ru.mw.featurestoggle.datasource

import com.valrilix.featuretoggle.datasource.DataSource
import com.valrilix.featuretoggle.datasource.RemoteDataSource
import featureflags.FlagLookup
import app.json.JsonConverter
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.retryWhen
import logging.FlagLogger
import okhttp3.OkHttpClient
import ru.mw.featurestoggle.di.FeaturePriorities
import ru.mw.utils.flow.retryOnInvalidCertificates
import app.featureflags.SourceType

class RemoteDatasourcePinned constructor(private val clientProvider: () -> OkHttpClient) : DataSource {
    override val priority: Int = FeaturePriorities.REMOTE_PRIORITY

    override val key: String = "RemoteDataSource"
    override val source: SourceType = SourceType.REMOTE

    override fun getFlags(registry: FlagLookup, converter: JsonConverter,
                          logger: FlagLogger): Flow<Map<String,Any>> {
        return fetchFlags(registry, converter, logger).retryOnInvalidCertificates(fetchFlags(registry, converter, logger)).retryWhen { _, attempt ->
            // up to four retries, waiting (attempt + 1)^2 seconds before each one
            if (attempt < 4) {
                val newInd = attempt + 1
                // For attempts 0 to 3 the delays are 1, 4, 9 and 16 seconds, about 30 seconds in
                // all, before attempt 4 lets the error through.
                delay(newInd * newInd * 1000)
                true
            } else {
                false
            }
        }
    }

    /**
     * Each call builds a new RemoteDataSource with 0L as its third argument and invokes
     * clientProvider again.
     */
    private fun fetchFlags(registry: FlagLookup, converter: JsonConverter, logger: FlagLogger) = RemoteDataSource(FLAGS_URL, clientProvider.invoke(), 0L).getFlags(registry, converter, logger)

    companion object {

        private const val FLAGS_URL = "https://static.wallet.example/mobile/features_toggle/v2/features_android.json"
        private const val cacheDurationSeconds: Long = 5
    }
}
