/*
 * Opens the deep link's url query parameter in LandingWebViewActivity only if the injected
 * PromoUrlResolver accepts it. When the parameter is missing or the resolver refuses it, the main
 * screen is launched instead. A refused URL is logged and reported to analytics through the
 * resolver's callback.
 */
package ru.mw.deeplinkhandler.handlers.promowebdeeplink

import android.content.Context
import android.content.Intent
import ru.mw.deeplinkhandler.DeepLinkHandler
import ru.mw.deeplinkhandler.LaunchTarget
import ru.mw.deeplinkhandler.copyExtras
import ru.mw.generic.QiwiApplication
import ru.mw.logger.qLogger
import ru.mw.utils.Utils
import ru.mw.widget.webview.LandingWebViewActivity

class PromoUrlDeeplinkHandler: DeepLinkHandler() {
    /**
     * Wrapped in dagger.Lazy so the resolver is created only when a url parameter is present.
     */
    @javax.inject.Inject
    lateinit var promoUrlResolver: dagger.Lazy<PromoUrlResolver>

    override fun createLaunchTarget(context: Context, intent: Intent): LaunchTarget {
        QiwiApplication.getInstance(context).accountComponent.inject(this)

        val url = intent.data?.getQueryParameter("url")
        return if (url != null) {
            val landingIntent = Intent(context, LandingWebViewActivity::class.java).apply {
                data = intent.data
                copyExtras(intent)
            }

            val data = LaunchTarget(landingIntent, LandingWebViewActivity::class.java)
            // The resolver returns either this landing target or a main-screen target, then
            // reports its verdict to onResolved.
            promoUrlResolver.get().resolve(url, data) {
                onResolved(it, intent)
            }
        } else {
            LaunchTarget(Utils.getMainIntent(), null)
        }
    }

    private fun onResolved(resolved: Boolean, intent: Intent) {
        if (!resolved) {
            qLogger().logMessage("unsuccessful attempt to open deeplink ${intent.data}", emptyMap())
            analytics?.trackLaunched(intent, null)
        }
    }
}
