/*
 * Sends analytics events for the ordinary payment form. Each public method fixes an action, a
 * category and an optional label and value, and hands them to one helper. The helper adds the
 * form's screen title and provider id and passes the map to the shared tracker. Each instance
 * keeps one flag, so the amount-filled event is sent at most once per instance, while every other
 * event is sent on each call.
 */
package app.analytics.payment

import ru.mw.analytics.custom.TrackingParam
import ru.mw.analytics.modern.Impl.AnalyticsHolder
import ru.mw.utils.AppHolder

class PaymentAnalytics {
    /**
     * Starts false, is set to true by trackAmountFilledOnce and is never reset, so a new instance
     * is needed to send that event again.
     */
    private var amountTracked = false

    companion object {
        const val PROVIDER_ID = "1099"
        const val ACTIVITY_TITLE = "Форма оплаты - Обычный платеж"
    }

    private fun sendEvent(action: String, category: String, label: String?, value: String?) {
        // A null label or value stays in the map as a null entry. The category is also passed to
        // track as a separate argument.
        val attributes = mapOf<TrackingParam, String?>(
                TrackingParam.ACTIVITY_CLASSNAME to ACTIVITY_TITLE,
                TrackingParam.EVENT_ACTION to action,
                TrackingParam.EVENT_CATEGORY to category,
                TrackingParam.EVENT_LABEL to label,
                TrackingParam.PRV_ID to PROVIDER_ID,
                TrackingParam.EVENT_VALUE to value
        )

        val tracker = AnalyticsHolder.getTracker()
        tracker.track(AppHolder.getApplication(), category, attributes)
    }

    fun trackAmountFilledOnce() {
        if (amountTracked.not()) {
            sendEvent("Fill", "Field", "Сумма", null)
            // Negating the flag here only ever turns false into true, because this branch runs
            // only while it is false; later calls then skip the send.
            amountTracked = amountTracked.not()
        }
    }

    fun trackDebitAccountSelection() {
        sendEvent("Open", "Page", "Выбор счета списания", null)
    }

    fun trackOpenPage() {
        sendEvent("Open", "Page", null, null)
    }

    fun trackCreditAccountSelection() {
        sendEvent("Open", "Page", "Выбор счета зачисления", null)
    }

    fun trackConfirmPayment() {
        sendEvent("Click", "Button", "Подтвердить оплату", null)
    }

    fun trackPaymentError() {
        sendEvent("Payment", "Error", null, null)
    }

    fun trackPaymentSuccess(txnId: String) {
        sendEvent("Payment", "Success", null, txnId)
    }

    fun trackFillFromAccount(value: String) {
        sendEvent("Fill", "Field", "Со счета", value)
    }

    fun trackFillToAccount(value: String) {
        sendEvent("Fill", "Field", "На счет", value)
    }

    fun trackSwap(value: String) {
        sendEvent("Click", "Button", "swap", value)
    }
}
