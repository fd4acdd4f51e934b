/*
 * Sends refund-cancellation analytics events, each tagged with the transaction id and sent through
 * the shared tracker with the application context.
 */
package ru.mw.history.view.refund.analytics

import ru.mw.analytics.modern.AnalyticsItem
import ru.mw.analytics.modern.Impl.AnalyticsHolder
import ru.mw.utils.AppHolder

class RefundAnalytics(val txnId: Long) {
    private fun sendEvent(
        category: String,
        action: String,
        eventLabel: String,
        element: String?,
        err: String?
    ) {
        // The tracker is fetched again for each event instead of being stored.
        AnalyticsHolder.getTracker()
            .trackWithContext(AppHolder.getApplication(), AnalyticsItem(category, action, eventLabel, element, err))
    }

    fun trackConfirm() {
        sendEvent("Отмена платежа", "Click", "Button", "Подтвердить", txnId.toString())
    }

    fun trackShow() {
        sendEvent("Отмена платежа", "Show", "Pop-up", null, txnId.toString())
    }

    /**
     * The result is sent as the element field, "Success" for true and "Fail" for false.
     */
    fun trackResult(result: Boolean) {
        val resultStr = if (result) {
            "Success"
        } else {
            "Fail"
        }
        sendEvent("Отмена платежа", "Open", "Page", resultStr, txnId.toString())
    }

}
