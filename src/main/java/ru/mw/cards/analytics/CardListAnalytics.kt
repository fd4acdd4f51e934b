/*
 * Sends analytics events for the own-cards list through the shared tracker. trackCards taps a list
 * stream so that only its first emission sends a single "Cards Loaded" event. That event carries
 * per-alias card counts for the ACTIVE, BLOCKED and SENDED statuses. Click events and card-opened
 * events are sent straight away, outside the stream.
 */
package ru.mw.cards.analytics

import io.reactivex.Observable
import ru.mw.analytics.modern.AnalyticsParamsSource
import ru.mw.analytics.modern.ExpandedAnalyticsItem
import ru.mw.analytics.modern.Impl.AnalyticsHolder
import ru.mw.cards.list.api.dto.QvcCardEntry
import ru.mw.cards.list.presenter.interactor.FilterableCardList
import ru.mw.cards.list.presenter.item.CardListItem
import ru.mw.cards.showcase.model.misc.ShowcaseOffer
import ru.mw.utils.AppHolder
import ru.mw.utils.ui.adapters.Diffable

class CardListAnalytics {
    /** Была ли уже отправлена аналитика загрузки карт. */
    private var sentOnce = false

    private fun sendOnce(list: List<Diffable<Any>>?) {
        if (!sentOnce) {
            // Only CardListItem rows are kept, and their cards are summarised; any other Diffable
            // rows are dropped.
            sendCardsLoaded(list?.filterIsInstance<CardListItem>()?.map { it.card })
        }

        // The flag is set after the first call whatever the list held, so later emissions never
        // send the event again.
        sentOnce = true
    }

    private fun statusSummary(cards: List<QvcCardEntry>, status: String): String {
        // A fresh FilterableCardList is filled with the cards only so its status filter can be
        // reused. Each alias is grouped in order of first appearance, so two cards of alias A
        // followed by one of B give "A : 2, B : 1".
        val reducer = FilterableCardList().also { it.replaceItems(cards) }
        return reducer.filterByStatus(status)
            .groupBy { it.info.alias }
            .map { "${it.key} : ${it.value.size}" }
            .joinToString(", ")
    }

    private fun sendEvent(
        category: String = "Мои карты Examplepay",
        action: String = "Click",
        label: String = "Button",
        value: String? = null,
        providerId: String? = null,
        abConfig: String? = null,
        threadId: String? = null
    ) {
        val item = ExpandedAnalyticsItem.ExpandedAnalyticsItemBuilder()
            .setEventCategory(category)
            .setEventAction(action)
            .setEventLabel(label)
            .setEventValue(value)
            .setProviderId(providerId)
            .setAbConfig(abConfig)
            .setThreadId(threadId)
            .build()

        AnalyticsHolder.getTracker().trackWithContext(AppHolder.getApplication(), item)
    }

    private fun sendCardsLoaded(list: List<QvcCardEntry>?) {
        // A null list gives an empty string. A list with no cards of the given status gives "Нет
        // карт".
        val statusSummaryCalc = { status: String ->
            list?.let { statusSummary(it, status).ifEmpty { "Нет карт" } } ?: ""
        }

        val withCards = statusSummaryCalc("ACTIVE")
        val blockedCards = statusSummaryCalc("BLOCKED")
        val deletingCards = statusSummaryCalc("SENDED")

        // The three status summaries are carried in the provider id, AB config and thread id
        // fields of the expanded item.
        sendEvent(
            action = "Cards",
            label = "Loaded",
            value = "Success",
            providerId = withCards,
            abConfig = blockedCards,
            threadId = deletingCards
        )
    }

    fun trackCards(src: Observable<List<Diffable<Any>>>): Observable<List<Diffable<Any>>> {
        // doOnNext only adds a side effect, so the stream's items pass through unchanged.
        return src.doOnNext { cards -> sendOnce(cards) }
    }

    fun sendClick(item: AnalyticsParamsSource) {
        val tracker = AnalyticsHolder.getTracker()
        // Unlike sendEvent, this passes the item's own params to track under the "Click" name.
        tracker.track(AppHolder.getApplication(), "Click", item.params)
    }

    fun sendCardOpened(card: ShowcaseOffer) {
        sendEvent(category = "Мои карты Examplepay: Заказ карты Examplepay", value = card.alias)
    }
}
