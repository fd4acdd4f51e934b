/*
 * Reports user actions on the payments-and-transfers provider list to the analytics tracker. Each
 * public track method fills a fixed set of ten fields and passes them to sendClickEvent.
 * sendClickEvent wraps the fields in an ExpandedAnalyticsItem and sends it with the application
 * context. A provider click first goes through findClickedProvider, which turns the clicked id
 * into the provider's 1-based position and the list size. No event is sent when the id is not in
 * the list.
 */
package ru.mw.providerslist

import ru.mw.utils.AppContextHolder

import ru.mw.analytics.modern.ExpandedAnalyticsItem
import ru.mw.analytics.modern.Impl.AnalyticsHolder
import ru.mw.utils.AppHolder

internal object ProviderClickTracker {

    /**
     * Returns the first provider with a matching id, along with its 1-based position and the list
     * length. For example, a match at index 2 of a 5-item list gives position 3 and size 5.
     * Returns null for an empty list or an unknown id.
     */
    private fun findClickedProvider(
            categoryTitle: String,
            category: List<ProviderListItem.BaseProvider>,
            clickedItemId: Long
    ): ClickAnalyticData? {
        val provider = category.find { it.id == clickedItemId }
        return if (provider != null) {
            ClickAnalyticData(
                    categoryTitle,
                    provider,
                    category.indexOf(provider) + 1,
                    category.size
            )
        } else {
            null
        }
    }

    private fun sendClickEvent(section: String?, action: String?, object_: String?,
                               objectValue: String?, step: String?,
                               currentState: String?, option: String?, value: String?,
                               system: String?, ownParameters: String?) {
        // The event name is always "Click", so the page-open event differs from clicks only in its
        // action and object fields.
        AnalyticsHolder.getTracker().track(AppContextHolder.getContext(), "Click", ExpandedAnalyticsItem(section, action, object_,
                objectValue, step, currentState, option, value, system, ownParameters))
    }

    fun trackProviderClick(clickedItemId: Long, transfersAndProviders: List<ProviderListItem.BaseProvider>) {
        val clicked = findClickedProvider("Платежи и переводы",
                transfersAndProviders, clickedItemId)
        if (clicked != null) {
            // The provider name goes into objectValue, the position into step and the list size
            // into value.
            sendClickEvent(
                    clicked.categoryTitle,
                    "Click",
                    "Button",
                    clicked.toStringList()[0],
                    clicked.toStringList()[1],
                    null,
                    null,
                    clicked.toStringList()[2],
                    null,
                    null
            )
        }
    }

    fun trackBackClick() {
        sendClickEvent(
                "Платежи и переводы",
                "Click",
                "Button",
                "Назад",
                null,
                null,
                null,
                null,
                null,
                null
        )
    }

    fun trackOpenPage() {
        sendClickEvent(
                "Платежи и переводы",
                "Open",
                "Page",
                null,
                null,
                null,
                null,
                null,
                null,
                null
        )
    }

    fun trackSearchClick() {
        sendClickEvent(
                "Платежи и переводы",
                "Click",
                "Button",
                "Поиск",
                null,
                null,
                null,
                null,
                null,
                null
        )
    }

    private data class ClickAnalyticData(
            val categoryTitle: String,
            val provider: ProviderListItem.BaseProvider,
            val position: Int,
            val categorySize: Int
    ) {
        /**
         * The order is relied on: trackProviderClick reads name, position and size at indexes 0, 1
         * and 2.
         */
        fun toStringList(): List<String> {
            return listOf(
                    provider.name,
                    position.toString(),
                    categorySize.toString()
            )
        }
    }
}
