/*
 * Builds analytics items for the default-account screen and hands each one to the shared tracker
 * along with the application context. Every public method goes through sendEvent, which fills in
 * the screen name, a Click category and a Button action unless the caller overrides them.
 */
package ru.mw.balances.analytics

import ru.mw.utils.AppContextHolder

import ru.mw.analytics.modern.AnalyticsItem
import ru.mw.analytics.modern.Impl.AnalyticsHolder
import ru.mw.balancesV2.pojo.OfferPojo
import ru.mw.moneyutils.CurrencyUtils
import ru.mw.objects.Balance
import ru.mw.utils.AppHolder

class BalanceAnalytics {
    fun trackPageOpened() {
        sendEvent(
                category = "Open",
                action = "Page"
        )
    }

    fun trackOpenAccountClick() {
        sendEvent(event = "Открыть счет")
    }

    fun trackHelpClick() {
        sendEvent(event = "Помощь")
    }

    fun trackBalanceSelected(balance: Balance) {
        // The currency code of the selected balance becomes the event name itself, with no label.
        sendEvent(event = balance.currency.currencyCode)
    }

    fun trackOfferSelected(offer: OfferPojo) {
        sendEvent(
                event = "Выбор счета",
                label = CurrencyUtils.getAlphaCode(offer.currency)
        )
    }

    /**
     * Each argument has its own default, so trackPageOpened replaces only category and action and
     * sends a null event and label.
     */
    private fun sendEvent(
            activity: String = "Счет по умолчанию",
            category: String = "Click",
            action: String = "Button",
            event: String? = null,
            label: String? = null) {
        val item = AnalyticsItem(
                activity,
                category,
                action,
                event,
                label
        )

        AnalyticsHolder.getTracker().trackWithContext(AppContextHolder.getContext(), item)
    }
}
