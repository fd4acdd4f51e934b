/*
 * Routes an activity's deep link by checking that the intent carries one and asking the matcher
 * for a handler. A matched handler gets the router's analytics injected and is launched. With no
 * match, the router reports the link with its referrer and falls back to the unsupported-link
 * handler.
 */
package ru.mw.deeplinkhandler

import android.app.Activity
import android.content.Intent

class DeepLinkRouter constructor(
        private val matcher: DeepLinkMatcher? = null,
        private val analytics: DeepLinkAnalytics? = null,
        private val unsupportedDeepLinkHandler: DeepLinkHandler2? = null
) : DeepLinkProcessor {

    // A VIEW intent counts as a deep link only when it carries data
    private fun Intent.hasDeepLink() =
            (data != null || action != null) && (action != Intent.ACTION_VIEW || data != null)

    override fun processActivity(activity: Activity): Boolean {
        with(activity.intent) {
            // An intent with neither data nor action is not a deep link, so nothing is tracked.
            if (!hasDeepLink()) return false

            analytics?.trackReceived(this)
            val handler = resolveActivity(activity)
            if (handler != null) {
                handler.launch(activity, this)
                return true
            }

            analytics?.deeplinkNotProcessed(this, activity.compatReferrer())

            // Returns false when no fallback handler is set.
            return unsupportedDeepLinkHandler?.startIfHandled(activity, this, analytics) ?: false
        }
    }

    override fun resolveActivity(activity: Activity): DeepLinkHandler? {
        return resolveIntent(activity.intent)
    }

    override fun resolveIntent(intent: Intent): DeepLinkHandler? {
        // A router built without a matcher throws here on every resolution.
        val m = matcher ?: throw Exception("no matcher exception")
        val handler = m.match(intent)
        handler?.analytics = analytics
        return handler
    }
}
