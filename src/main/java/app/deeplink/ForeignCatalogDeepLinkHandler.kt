/*
 * Resolves a foreign catalog deep link into a launch target. The router is injected from the
 * account component on each call before it is used.
 */
package app.deeplink

import android.content.Context
import android.content.Intent
import app.di2.Bindable
import ru.mw.deeplinkhandler.DeepLinkHandler
import ru.mw.deeplinkhandler.LaunchTarget
import ru.mw.featurestoggle.feature.onlineCatalogForeign.ForeignCatalogRouter
import ru.mw.generic.QiwiApplication

class ForeignCatalogDeepLinkHandler : DeepLinkHandler() {

    @Bindable
    lateinit var onlineCatalogForeignFeature: ForeignCatalogRouter

    /**
     * The inject call fills the lateinit router. Skipping it makes the next line throw.
     */
    override fun createLaunchTarget(context: Context, intent: Intent): LaunchTarget {
        QiwiApplication.getInstance(context).accountComponent.inject(this)
        return onlineCatalogForeignFeature.buildCatalogDeeplink(context, intent)
    }
}
