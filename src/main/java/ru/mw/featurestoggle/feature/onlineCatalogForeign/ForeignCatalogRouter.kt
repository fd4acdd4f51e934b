/*
 * Routing contract that the online catalog feature flag chooses an implementation of.
 * Implementations build launch targets for catalog and provider deeplinks.
 */
package ru.mw.featurestoggle.feature.onlineCatalogForeign

import android.content.Context
import android.content.Intent
import app.banner.Provider2
import ru.mw.deeplinkhandler.LaunchTarget
import java.util.ArrayList

interface ForeignCatalogRouter {

    fun buildDeeplink(context: Context, intent: Intent): LaunchTarget

    /**
     * Works on the given list in place, so callers see any replacement. An implementation may
     * leave it untouched.
     */
    fun markForeignProviders(providers: ArrayList<Provider2>)

    fun buildCatalogDeeplink(context: Context, intent: Intent): LaunchTarget
}
