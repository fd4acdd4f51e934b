/*
 * Sends analytics events for other banks' linked cards. The first emission of a tapped stream
 * sends one "Cards Loaded" event, with counts per payment system. Button clicks and successful
 * card deletions are sent as separate events.
 */
package ru.mw.cards.analytics

import io.reactivex.Observable
import ru.mw.analytics.modern.AnalyticsItem
import ru.mw.analytics.modern.Impl.AnalyticsHolder
import ru.mw.jalvanex.acquiring.LinkedCards
import ru.mw.utils.AppHolder

class LinkedCardsAnalytics {
    /** Была ли уже отправлена аналитика загрузки карт. */
    private var sentOnce = false

    /**
     * The flag is set after the first call, so later emissions never send the event again.
     */
    private fun sendOnce(cards: LinkedCards?) { if (!sentOnce) sendLoaded(cards); sentOnce = true }

    /**
     * Groups cards in order of first appearance, so two cards of system X followed by one of Y
     * give "X : 2, Y : 1".
     */
    private fun summarize(linkedCards: LinkedCards) = linkedCards.linkedCards
        .groupBy { it.paymentSysterm }
        .map { "${it.key} : ${it.value.size}" }
        .joinToString(", ")

    private fun sendEvent(category: String? = "Карты других банков", action: String? = "Click",
                          label: String? = "Button", value: String? = null,
                          activityClassName: String? = null) {
        val item = AnalyticsItem(category, action, label, value, activityClassName)
        AnalyticsHolder.getTracker().trackWithContext(AppHolder.getApplication(), item)
    }

    fun sendLoaded(cards: LinkedCards?) {
        // A null object gives an empty value and a null or empty list gives "Нет карт". The result
        // is sent in the activity class name slot.
        val providerId = when {
            cards == null -> ""
            cards.linkedCards.isNullOrEmpty() -> "Нет карт"
            else -> summarize(cards)
        }

        sendEvent(
            action = "Cards",
            label = "Loaded",
            value = "Success",
            activityClassName = providerId
        )
    }

    fun trackLoadedOnce(source: Observable<LinkedCards>): Observable<LinkedCards> {
        return source.doOnNext { cards ->
            sendOnce(cards)
        }
    }

    /**
     * Keeps the default category, "Click" and "Button", and puts the given text in the value.
     */
    fun sendButtonClick(item: String) {
        sendEvent(value = item)
    }

    fun sendCardDeleted() {
        sendEvent(
            "Удалить карту других банков",
            "Delete",
            "Card",
            "Success")
    }
}
