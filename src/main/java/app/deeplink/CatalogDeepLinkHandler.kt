/*
 * Resolves a catalog deep link into a launch target by handing it to the foreign catalog router,
 * which is obtained through account-scoped injection.
 */
package app.deeplink

import android.content.Context
import android.content.Intent
import app.di2.Bindable
import ru.mw.deeplinkhandler.DeepLinkHandler
import ru.mw.deeplinkhandler.LaunchTarget
import ru.mw.featurestoggle.feature.onlineCatalogForeign.ForeignCatalogRouter
import ru.mw.generic.QiwiApplication

class CatalogDeepLinkHandler : DeepLinkHandler() {
    @Bindable
    lateinit var onlineCatalogForeignFeature: ForeignCatalogRouter
    /**
     * The injection must run first because the router field is lateinit. Reading it before
     * injection throws.
     */
    override fun createLaunchTarget(context: Context, intent: Intent): LaunchTarget {
        QiwiApplication
                .getInstance(context)
                .accountComponent
                .inject(this)
        // Uses buildDeeplink, unlike the foreign handler, which calls buildCatalogDeeplink on the
        // same router.
        return onlineCatalogForeignFeature.buildDeeplink(context, intent)
    }

}
