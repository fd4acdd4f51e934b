/*
 * Reports deep-link lifecycle events. Each callback writes a named entry to qLogger that carries
 * the link under "uri". Every callback except trackReceived also sends an event in the "Deeplink"
 * category through the analytics tracker. Open events use an expanded item whose thread id and
 * label are both the link URL.
 */
package ru.mw.deeplinkhandler.analytics

import analytics.routing.DeepLinkRouter
import android.content.Intent
import android.net.Uri
import ru.mw.analytics.modern.AnalyticsItem
import ru.mw.analytics.modern.ExpandedAnalyticsItem
import ru.mw.analytics.modern.Impl.AnalyticsHolder
import ru.mw.deeplinkhandler.DeepLinkAnalytics
import ru.mw.deeplinkhandler.getDeepLinkUrl
import ru.mw.deeplinkhandler.getDeepLinkOrDefault
import ru.mw.logger.qLogger
import ru.mw.utils.AppHolder

class AnalyticsDeepLinkListener : DeepLinkAnalytics {

    private fun trackError(intent: Intent) {
        AnalyticsHolder.getTracker().trackWithContext(AppHolder.getApplication(), AnalyticsItem.AnalyticsItemBuilder()
                .eventLabel(intent.getDeepLinkUrl())
                .eventAction("Error")
                .eventCategory("Deeplink")
                .build()
        )
    }

    private fun trackOpen(intent: Intent, referrer: String?) {
        // A missing referrer is sent as the literal string "null" in the event value.
        val analyticsItemBuilder: ExpandedAnalyticsItem.ExpandedAnalyticsItemBuilder = ExpandedAnalyticsItem.ExpandedAnalyticsItemBuilder()
                .setThreadId(intent.getDeepLinkUrl())
                .eventValue(referrer ?: "null")
                .eventLabel(intent.getDeepLinkUrl())
                .eventAction("Open")
                .eventCategory("Deeplink")
        // DeepLinkRouter.dispatch receives the builder after the fields above are set and before
        // build() is called below.
        DeepLinkRouter.dispatch(analyticsItemBuilder, intent)

        AnalyticsHolder.getTracker().track(
                AppHolder.getApplication(), "Open",
                analyticsItemBuilder.build()
        )
    }

    private fun trackUpdateCheck(intent: Intent) {
        AnalyticsHolder.getTracker().trackWithContext(AppHolder.getApplication(),
                AnalyticsItem.AnalyticsItemBuilder()
                        .eventLabel(intent.getDeepLinkUrl())
                        .eventAction("CheckUpdate")
                        .eventCategory("Deeplink")
                        .build()
        )
    }

    private fun track(name: String, intent: Intent, map: Map<String, String>? = null) {
        // Entries from map are added after "uri", so a "uri" key in map would replace the link
        // value.
        val params = mutableMapOf<String, String>("uri" to intent.getDeepLinkOrDefault())
        if (map != null) {
            params.putAll(map)
        }
        qLogger().log(name, params)
    }

    override fun trackLaunched(intent: Intent, referrer: String?) {
        track("Open deeplink", intent)
        trackOpen(intent, referrer)
    }

    override fun trackUnhandled(intent: Intent) {
        track("Deeplink redirected to update", intent)
        trackUpdateCheck(intent)
    }

    override fun deeplinkNotProcessed(intent: Intent, uri: Uri?) {
        // The uri argument is logged under "referrer". When it is null, only "uri" is logged.
        val map = mutableMapOf<String, String>()
        if (uri != null) {
            val uri = uri.toString()
            map.put("referrer", uri)
        }
        track("Deeplink not processed", intent, map)
        trackError(intent)
    }

    /**
     * This only logs; no tracker event is sent when a link is received.
     */
    override fun trackReceived(intent: Intent) {
        track("Come deeplink", intent)
    }

}
