/*
 * Sends card-selection analytics events to the shared tracker under one fixed category. Clicks
 * record target "Button" with the button text as label, and page opens record action "Open" with
 * target "Page".
 */
package ru.mw.cards.qvc.analytics

import ru.mw.analytics.modern.AnalyticsItem
import ru.mw.analytics.modern.Impl.AnalyticsHolder
import ru.mw.utils.AppHolder

class CardSelectionAnalytics {
    private fun sendEvent(category: String = "Заказ QVC - Выбор",
                          action: String = "Click",
                          target: String? = null,
                          label: String? = null,
                          value: String? = null) {
        val tracker = AnalyticsHolder.getTracker()
        val application = AppHolder.getApplication()
        tracker.trackWithContext(application, AnalyticsItem(category, action, target, label, value))
    }

    fun trackButtonClick(text: String) {
        sendEvent(target = "Button", label = text)
    }

    fun trackPageOpen() {
        sendEvent(action = "Open", target = "Page")
    }
}
