/*
 * Sends card-order analytics events to the shared tracker together with the application context.
 * Each public method sets only some AnalyticsItem fields and leaves the rest to sendEvent's
 * defaults.
 */
package ru.mw.cards.qvc.analytics

import ru.mw.analytics.modern.AnalyticsItem
import ru.mw.analytics.modern.Impl.AnalyticsHolder
import ru.mw.utils.AppHolder

class CardOrderAnalytics {
    /**
     * Mutable and read on every event. With the default "QVC", clicks get the category "Заказ
     * QVC", so change it before tracking.
     */
    var productName = "qvc".toUpperCase()

    /**
     * The default category is evaluated at call time from the current productName.
     */
    private fun sendEvent(category: String = "Заказ $productName",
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

    /**
     * With the defaults this sends category "QVC Release" and action "Success"; an error text goes
     * into target, while label and value stay null.
     */
    fun trackResult(success: Boolean = true, error: String? = null) {
        sendEvent(category = "$productName Release",
                  target = error,
                  action = if (success) "Success" else "Fail")
    }
}
