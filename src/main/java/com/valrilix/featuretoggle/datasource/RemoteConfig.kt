package com.valrilix.featuretoggle.datasource

/**
 * How the remote feature flags are fetched: how long fetched flags stay fresh and how long one
 * fetch may take. Written from its users (ru.mw.mobileservices RemoteConfigProvider and
 * DefaultRemoteConfigProvider, which name these d_2 and e_2 as the shrinker left them).
 */
interface RemoteConfig {
    val minimumFetchIntervalSeconds: Long
    val fetchTimeoutSeconds: Long
}

data class RemoteConfigSettings(
    override val minimumFetchIntervalSeconds: Long,
    override val fetchTimeoutSeconds: Long,
) : RemoteConfig
