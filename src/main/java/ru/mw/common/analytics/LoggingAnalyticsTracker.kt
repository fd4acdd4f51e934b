/*
 * Tracker that only writes each event map as text to the platform logger, so dispose() has nothing
 * to release.
 */
package ru.mw.common.analytics

import ru.mw.common.analytics.util.PlatformLogger

class LoggingAnalyticsTracker(
        private val platformLogger: PlatformLogger
) : AnalyticsTracker {

    override var metaInfo: Map<String, String> = HashMap()

    override fun dispose() {
        // do nothing
    }

    override fun event(event: Map<String, String>) {
        platformLogger.log("sent event: $event")
    }
}
