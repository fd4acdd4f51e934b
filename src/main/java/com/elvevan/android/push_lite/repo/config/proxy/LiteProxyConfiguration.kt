/*
 * Supplies push clients from the injected Configuration, which the library's Dagger component
 * fills in while the object is being constructed.
 */
package com.elvevan.android.push_lite.repo.config.proxy

import android.content.Context
import com.elvevan.android.push_lite.PushClient
import com.elvevan.android.push_lite.di.DaggerInjector
import com.elvevan.android.push_lite.repo.config.Configuration
import javax.inject.Inject

internal class LiteProxyConfiguration(context: Context) : ProxyConfiguration {

    init {
        DaggerInjector.getOrCreateLibComponent(context).inject(this)
    }

    @Inject
    lateinit var configuration: Configuration

    /**
     * The pnsName argument is not read; the client for "gcm" is returned for every name.
     */
    override fun getPushClient(pnsName: String): PushClient {
        return configuration.getPushClient("gcm")
    }
}
