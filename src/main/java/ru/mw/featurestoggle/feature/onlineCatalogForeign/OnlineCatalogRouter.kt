/*
 * Routes deeplinks to the online catalog screens and swaps the foreign provider entry for a
 * catalog link. buildDeeplink sends links with an alias query parameter to the provider list
 * screen, and other links go to buildCatalogDeeplink. Both copy the incoming URI into the new
 * Intent's data.
 */
package ru.mw.featurestoggle.feature.onlineCatalogForeign

import android.content.Context
import android.content.Intent
import app.banner.Provider2
import ru.mw.deeplinkhandler.LaunchTarget
import ru.mw.main.entity.additional.UriEntity
import ru.mw.onlineCatalog.view.OnlineCatalogActivity
import ru.mw.onlineProviderList.view.OnlineProviderListActivity
import java.util.ArrayList
import java.util.function.UnaryOperator

class OnlineCatalogRouter : ForeignCatalogRouter {

    override fun buildCatalogDeeplink(context: Context, intent: Intent): LaunchTarget {
        val catalogIntent = Intent(context, OnlineCatalogActivity::class.java)
        catalogIntent.data = intent.data
        return LaunchTarget(catalogIntent, OnlineCatalogActivity::class.java)
    }

    override fun markForeignProviders(providers: ArrayList<Provider2>) {
        // firstOrNull only checks that some entry has the alias "foreign". The wrapper then walks
        // the whole list and rewrites every matching entry, not just the first.
        val foreignProviders = providers.firstOrNull { it.alias.equals("foreign") }
        foreignProviders?.let {
            providers.replaceAll(OnlineCatalogRouter.ForeignProviderWrapper())
        }
    }

    override fun buildDeeplink(context: Context, intent: Intent): LaunchTarget {
        // getQueryParameter gives null when alias is absent and an empty string for "alias=".
        // isNullOrEmpty treats both as missing.
        val provider = intent.data?.getQueryParameter("alias")
        // No provider alias: open the whole catalog instead of a provider list
        if (provider.isNullOrEmpty()) {
            return buildCatalogDeeplink(context, intent)
        }
        val listIntent = Intent(context, OnlineProviderListActivity::class.java)
        listIntent.data = intent.data
        return LaunchTarget(listIntent, OnlineProviderListActivity::class.java)

    }

    // Points the foreign provider entry at the catalog deeplink
    class ForeignProviderWrapper : UnaryOperator<Provider2> {
        override fun apply(t: Provider2): Provider2 {
            if (t.alias.equals("foreign")) {
                // The original provider goes into UriEntity with the fixed URI. Other entries come
                // back unchanged.
                return UriEntity("qiwi://catalog", t)
            }
            return t
        }
    }
}
