/*
 * Serializable metadata record whose fields all default to null; only appConfig can change after
 * construction, through setAppConfig.
 */
package ru.mw.qlogger.model.Meta

import kotlinx.serialization.Serializable
import ru.mw.qlogger.model.EnvironmentProfile

@Serializable
data class Meta(
    val appName: String? = null,
    val appHost: String? = null,
    val appVersion: String? = null,
    val appNamespace: String? = null,
    var appConfig: MutableMap<AppConfigKey, String>? = null,
    val deviceInfo: Map<DeviceInfoKey, String>? = null,
    val envProfile: EnvironmentProfile? = null,
    val cid: String? = null
) {
    /**
     * Creates the map on first use and overwrites any existing key; it returns this same instance
     * so calls can be chained.
     */
    fun setAppConfig(key: AppConfigKey, value: String): Meta {
        if (appConfig != null) {
            appConfig!!.put(key, value)
        } else {
            appConfig = mutableMapOf(key to value)
        }
        return this
    }
}
