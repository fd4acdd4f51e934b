package ru.mw.mobileservices.services.remoteconfig

import com.valrilix.featuretoggle.datasource.d_2
import com.valrilix.featuretoggle.datasource.e_2

class DefaultRemoteConfigProvider : RemoteConfigProvider {
    /**
     * Builds a new config object on each call with a five-second fetch timeout.
     */
    override fun getConfig(): d_2 {
        return e_2(900, fetchTimeoutSeconds = 5)
    }
}
