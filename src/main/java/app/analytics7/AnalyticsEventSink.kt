/*
 * Extends EventSink with a screen name, named-event tracking and a session-id setter.
 */
package app.analytics7

import ru.mw.analytics.EventSink

interface AnalyticsEventSink : EventSink {
    val screenName: String

    fun trackEvent(name: String, value: String)

    fun setSessionId(sessionId: String)
}
