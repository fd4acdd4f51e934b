/*
 * Static helpers that send open and click analytics events for two card tabs, own cards and other
 * banks' cards, chosen by the tab's position.
 */
package ru.mw.cards.analytics

import ru.mw.analytics.modern.AnalyticsItem
import ru.mw.analytics.modern.Impl.AnalyticsHolder
import ru.mw.utils.AppHolder

class CardsAnalytics {

    companion object {
        private const val OWN_CARDS_TITLE = "Мои карты Examplepay"
        private const val OTHER_BANKS_TITLE = "Карты других банков"

        /**
         * Position 0 opens own cards and position 1 opens other banks.
         */
        private val openActionList: List<() -> Unit> = listOf(
                { openOwnCards() },
                { openOtherBanks() }
        )

        /**
         * Here position 0 sends the other-banks click and position 1 sends the own-cards click.
         */
        private val clickActionList: List<() -> Unit> = listOf(
                { clickOtherBanks() },
                { clickOwnCards() }
        )

        private fun sendEvent(category: String, action: String, label: String, eventValue: String? = null) {
            val item : AnalyticsItem = AnalyticsItem(category, action, label, eventValue, null)
            AnalyticsHolder.getTracker().trackWithContext(AppHolder.getApplication(), item)
        }

        fun invokeClick(position: Int) {
            // Any position other than 0 or 1 throws IndexOutOfBoundsException; the same holds in
            // invokeOpen.
            clickActionList[position].invoke()
        }

        /**
         * Each click event carries the other tab's title as its event value.
         */
        fun clickOtherBanks() =
                sendEvent(OTHER_BANKS_TITLE, "Click", "Button", OWN_CARDS_TITLE)

        fun clickOwnCards() =
                sendEvent(OWN_CARDS_TITLE, "Click", "Button", OTHER_BANKS_TITLE)

        fun invokeOpen(position: Int) {
            openActionList[position].invoke()
        }

        fun openOtherBanks() =
                sendEvent(OTHER_BANKS_TITLE, "Open", "Page")

        fun openOwnCards() =
                sendEvent(OWN_CARDS_TITLE, "Open", "Page")
    }
}
