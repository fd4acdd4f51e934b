/*
 * Sends address-screen analytics events through the global AnalyticsHolder tracker, using the
 * application context.
 */
package ru.mw.cards.ordering.suggest.analytics

import ru.mw.analytics.modern.AnalyticsItem
import ru.mw.analytics.modern.Impl.AnalyticsHolder
import ru.mw.utils.AppHolder

class IxvaRenAnalytics {

    /**
     * This is put in front of the default category, which is read on each call. For example, the
     * prefix "A " gives "A Адрес КЛАДР".
     */
    var addressPrefix: String = ""

    /**
     * The defaults describe a button click in the address category, so callers override only the
     * parts that differ.
     */
    private fun sendEvent(category: String? = "${addressPrefix}Адрес КЛАДР", action: String? = "Click", type: String? = "Button", label: String? = null, value: String? = null) {
        AnalyticsHolder.getTracker().trackWithContext(AppHolder.getApplication(),
            AnalyticsItem(category, action, type, label, value)
        )
    }

    internal fun trackPageOpen() {
        sendEvent(
            action = "Open",
            type = "Page"
        )
    }
    internal fun trackFullAddressClick() {
        sendEvent(
            label = "Полный адрес"
        )
    }

}
