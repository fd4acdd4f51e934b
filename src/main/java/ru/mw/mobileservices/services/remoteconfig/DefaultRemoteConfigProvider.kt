/*
 * Supplies remote config settings: 900 as the first argument and a fetch timeout of five seconds.
 */
package ru.mw.mobileservices.services.remoteconfig

import com.valrilix.featuretoggle.datasource.RemoteConfig
import com.valrilix.featuretoggle.datasource.RemoteConfigSettings

class DefaultRemoteConfigProvider : RemoteConfigProvider {
    override fun getConfig(): RemoteConfig {
        return RemoteConfigSettings(900, fetchTimeoutSeconds = 5)
    }
}
