package com.valrilix.featuretoggle.datasource

import app.featureflags.SourceType
import app.json.JsonConverter
import featureflags.FlagLookup
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import logging.FlagLogger

/**
 * The flags of the mobile services' remote config (MobileServices' RemoteConfigProvider gives it to
 * FeatureToggleModule): how long fetched flags stay fresh and how long one fetch may take. Written
 * from its users (RemoteConfigProvider and DefaultRemoteConfigProvider).
 */
interface RemoteConfig : DataSource {
    val minimumFetchIntervalSeconds: Long
    val fetchTimeoutSeconds: Long
}

/**
 * Stand-in: the remote config service (Firebase Remote Config) is not served here, so each fetch
 * fails and the feature manager goes on with its other sources.
 */
data class RemoteConfigSettings(
    override val minimumFetchIntervalSeconds: Long,
    override val fetchTimeoutSeconds: Long,
    override val key: String = "RemoteConfigDataSource",
    override val priority: Int = 4,
) : RemoteConfig {
    override val source: SourceType = SourceType.REMOTE

    override fun getFlags(registry: FlagLookup, converter: JsonConverter, logger: FlagLogger): Flow<Map<String, Any>> =
        flow { throw IllegalStateException("No remote config service") }
}
