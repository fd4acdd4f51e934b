/*
 * Sends analytics events for the card screens to the shared tracker, each built as an
 * ExpandedAnalyticsItem. The category, action and label default to a button click, so each track
 * method overrides only the fields that differ. onSubscriptionResult is guarded by a flag, while
 * the other track methods send an event on every call.
 */
package ru.mw.cards.webmaster.analytics

import ru.mw.analytics.modern.ExpandedAnalyticsItem
import ru.mw.analytics.modern.Impl.AnalyticsHolder
import ru.mw.utils.AppHolder
import ru.mw.vasSubscription.api.model.VasStatus
import ru.mw.vasSubscription.api.model.VasSubscriptionDto
import ru.mw.vasSubscription.model.webMasterPackage.PackageResult

class WebmasterAnalytics {

    // The subscription status is reported only once per instance
    private var reported = false

    /**
     * Any field a caller does not pass is sent as null, except the three defaulted ones.
     */
    private fun sendEvent(activityClassName: String? = "Карты.Nova Мастер",
            eventAction: String? = "Click",
            eventLabel: String? = "Button",
            eventValue: String? = null,
            prvId: String? = null,
            prvName: String? = null,
            extraInfo: String? = null,
            threadId: String? = null,
            appId: String? = null,
            customSegment: String? = null) {
        AnalyticsHolder.getTracker().trackWithContext(AppHolder.getApplication(),
                ExpandedAnalyticsItem(activityClassName, eventAction, eventLabel, eventValue,
                        prvId, prvName, extraInfo, threadId, appId, customSegment))
    }

    /**
     * A null value returns without setting the flag, so a later non-null result can still be
     * reported. Once a value arrives the flag is set even if no event follows: for example,
     * DISABLED with a null wasEnabledTo sends nothing, and every later call is then ignored.
     */
    fun onSubscriptionResult(vasResult: PackageResult<VasSubscriptionDto>) {
        if (reported) {
            return
        }
        val result = vasResult.value
        if (result != null) {
            reported = true
            var value: String? = null
            if (result.value == VasStatus.ENABLED) {
                value = "Подключен Nova Мастер"
            } else if (result.value == VasStatus.DISABLED && result.wasEnabledTo != null) {
                value = "Просрочен Nova Мастер"
            }
            if (value != null) {
                sendEvent(eventAction = "Open", eventLabel = "Page",
                        eventValue = value)
            }
        }

    }

    fun trackTitle(title: String) {
        sendEvent(eventValue = title)
    }

    fun trackCardSelection(cardAlias: String) {
        sendEvent(activityClassName = "Карты.Nova Мастер: Выберите карту", eventValue = cardAlias)
    }

    fun trackIssueCard() {
        sendEvent(eventValue = "Оформить карту")
    }

    fun trackCardPicker() {
        sendEvent(activityClassName = "Карты.Nova Мастер: Выберите карту",
                eventAction = "Open",
                eventLabel = "Page")
    }

}
