/*
 * Keeps one DefaultProviderFactory instance and reports the active services provider. That
 * provider is fixed to GOOGLE, so isProvider returns true only for GOOGLE.
 */
package mobileservices

import app.di3.DefaultProviderFactory
import app.di3.ProviderFactory

object MobileServices {

    private val defaultService: ProviderFactory = DefaultProviderFactory()

    @JvmStatic
    fun getDefaultProvider() = ServicesProvider.fromValue("GOOGLE")

    fun getDefaultService() : ProviderFactory {
        return defaultService
    }

    @JvmStatic
    fun warmUp() {
        //do nothing
    }

    @JvmStatic
    fun isProvider(provider: ServicesProvider): Boolean {
        return getDefaultProvider() == provider
    }
}
