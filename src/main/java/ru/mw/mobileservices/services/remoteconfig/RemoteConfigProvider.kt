/*
 * Declares where remote config settings come from, plus a shared cache version constant.
 */
package ru.mw.mobileservices.services.remoteconfig

import com.valrilix.featuretoggle.datasource.RemoteConfig

interface RemoteConfigProvider {

    fun getConfig(): RemoteConfig

    companion object {
        const val CACHE_VERSION: Int = 4
    }
}
