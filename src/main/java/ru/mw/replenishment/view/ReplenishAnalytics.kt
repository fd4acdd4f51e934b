/*
 * Sends analytics events for the replenishment screen through the shared tracker. Every public
 * method goes through sendEvent, whose defaults supply the category, a Click action and a Button
 * target. Callers pass only what differs: an item title, the share-link title, or Open and Page
 * when the screen opens.
 */
package ru.mw.replenishment.view

import ru.mw.analytics.modern.ExpandedAnalyticsItem
import ru.mw.analytics.modern.Impl.AnalyticsHolder
import ru.mw.utils.AppContext

internal object ReplenishAnalytics {
    private fun sendEvent(
            category: String? = "Пополнить",
            action: String? = "Click",
            target: String? = "Button",
            title: String? = null,
            extra4: String? = null,
            extra5: String? = null,
            extra6: String? = null,
            extra7: String? = null,
            extra8: String? = null,
            extra9: String? = null
    ) {
        // The extra4 to extra9 fields stay null for every event sent from this object.
        AnalyticsHolder.getTracker().trackWithContext(
                AppContext.getContext(),
                ExpandedAnalyticsItem(
                        category,
                        action,
                        target,
                        title,
                        extra4,
                        extra5,
                        extra6,
                        extra7,
                        extra8,
                        extra9
                )
        )
    }

    fun trackTitle(title: String) {
        sendEvent(title = title)
    }

    fun trackShareClick() {
        sendEvent(title = "Поделиться ссылкой")
    }

    fun trackOpenPage() {
        sendEvent(action = "Open", target = "Page")
    }
}
