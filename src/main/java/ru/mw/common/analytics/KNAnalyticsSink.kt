package ru.mw.common.analytics

import ru.mw.analytics.custom.EventBuilder

/**
 * Forwards each event map to EventBuilder, building and sending it immediately.
 */
class KNAnalyticsSink : AnalyticsSink {

    override fun event(params: Map<String, String>) {
        EventBuilder.fromMap(params).send()
    }
}
