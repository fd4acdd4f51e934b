/*
 * Router returned by default. Every deeplink, whatever its URI, opens the providers list screen
 * filtered by a fixed category, and the provider list is left as it is.
 */
package ru.mw.featurestoggle.feature.onlineCatalogForeign

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.banner.Provider2
import ru.mw.ProvidersListActivity
import ru.mw.deeplinkhandler.LaunchTarget
import java.util.ArrayList

class ProvidersListRouter : ForeignCatalogRouter {
    override fun buildCatalogDeeplink(context: Context, intent: Intent): LaunchTarget {
        // This local intent shadows the parameter, so the incoming Intent's data is never read.
        val intent = Intent(context, ProvidersListActivity::class.java)
        intent.data = Uri.parse("qiwi://payment/list.action?category=-261")
        return LaunchTarget(intent, ProvidersListActivity::class.java)
    }

    override fun markForeignProviders(providers: ArrayList<Provider2>) {

    }

    override fun buildDeeplink(context: Context, intent: Intent): LaunchTarget {
        return buildCatalogDeeplink(context, intent)
    }
}
