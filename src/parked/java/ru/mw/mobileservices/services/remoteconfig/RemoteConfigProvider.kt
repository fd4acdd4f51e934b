package ru.mw.mobileservices.services.remoteconfig

import com.valrilix.featuretoggle.datasource.d_2

interface RemoteConfigProvider {

    fun getConfig(): d_2

    companion object {
        /**
         * Companion constant, readable as RemoteConfigProvider.CACHE_VERSION without any provider
         * instance.
         */
        const val CACHE_VERSION: Int = 4
    }
}
