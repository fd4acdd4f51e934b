/*
 * Builds and sends analytics events for an OAuth binding flow. Each public report method passes
 * only a label or an action and category to sendEvent. sendEvent fills the remaining fields from
 * defaults and from the subclass's bindingName and clientId, then hands the item to the shared
 * tracker with the application context. Subclasses supply only the binding name and, optionally, a
 * client id.
 */
package ru.mw.oauth2_0.analytics

import ru.mw.analytics.modern.AnalyticsItem
import ru.mw.analytics.modern.Impl.AnalyticsHolder
import ru.mw.oauth2_0.base.presenter.BindingResult
import ru.mw.utils.AppHolder

abstract class BaseOAuthAnalytics {

    protected abstract val bindingName: String
    /**
     * This stays null unless a subclass overrides it, and every event sends it as its value.
     */
    protected open val clientId: String? = null

    /**
     * Defaults are evaluated on each call, so they read the subclass overrides. Plain button
     * clicks get the action Click and the category Button.
     */
    private fun sendEvent(activityClassName: String? = bindingName,
                          eventAction: String = "Click",
                          eventCategory: String = "Button",
                          eventLabel: String? = null,
                          eventValue: String? = clientId) {
        val item = AnalyticsItem.AnalyticsItemBuilder()
                .activityClassName(activityClassName)
                .eventAction(eventAction)
                .eventCategory(eventCategory)
                .eventLabel(eventLabel)
                .eventValue(eventValue)
                .build()

        AnalyticsHolder.getTracker().trackWithContext(AppHolder.getApplication(), item)
    }

    /**
     * Maps the result to an (action, category, label) triple and sends it. For example, Cancelled
     * sends Result / Cancel / cancel.
     */
    fun reportResult(result: BindingResult) {
        when (result) {
            is BindingResult.Finished -> result.toAnalyticsData()
            is BindingResult.Cancelled -> result.toAnalyticsData()
            is BindingResult.Succeeded -> result.toAnalyticsData()
        }.let { (action, category, label) ->
            sendEvent(eventAction = action,
                    eventCategory = category,
                    eventLabel = label)
        }
    }

    fun reportAllow() {
        sendEvent(eventLabel = "Разрешить")
    }

    fun reportBack() {
        sendEvent(eventLabel = "Back")
    }

    fun reportCancel() {
        sendEvent(eventLabel = "Отменить")
    }

    fun reportClose() {
        sendEvent(eventLabel = "Закрыть")
    }

    fun reportEnterData() {
        sendEvent(eventLabel = "Ввести данные")
    }

    /**
     * Page-open events carry no label.
     */
    fun reportPageOpened() {
        sendEvent(eventAction = "Open",
                eventCategory = "Page")
    }

    fun reportIdentificationOpened() {
        sendEvent(eventAction = "Open",
                eventCategory = "Page",
                eventLabel = "Идентификация")
    }

    private fun BindingResult.Finished.toAnalyticsData() = Triple("Result", "Success", "ok")

    /**
     * The label comes from the extras entry under the key "error".
     */
    private fun BindingResult.Succeeded.toAnalyticsData() = Triple("Error", "BindingError", this.extras["error"])

    private fun BindingResult.Cancelled.toAnalyticsData() = Triple("Result", "Cancel", "cancel")
}
