/*
 * Tracker contract: mutable meta info, event maps in, and disposal.
 */
package ru.mw.common.analytics

interface AnalyticsTracker {
    var metaInfo: Map<String, String>

    fun dispose()
    fun event(event: Map<String, String>)
}
