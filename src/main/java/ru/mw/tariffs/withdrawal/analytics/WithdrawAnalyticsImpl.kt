/*
 * Sends payment-form analytics events and tags each one with the id and name of the last
 * TermsState passed to setDto. Events sent before setDto carry nulls in those slots.
 */
package ru.mw.tariffs.withdrawal.analytics

import ru.mw.analytics.modern.ExpandedAnalyticsItem
import ru.mw.analytics.modern.Impl.AnalyticsHolder
import ru.mw.utils.AppHolder
import terms.TermsState

class WithdrawAnalyticsImpl : WithdrawAnalytics {

    private var dto: TermsState? = null
    /**
     * Set after the first banner event, so each instance reports the banner only once, however
     * often trackBannerShown is called.
     */
    private var bannerShown = false

    /**
     * The dto id becomes a string in the sixth slot and the name goes in the seventh. Value
     * precedes label in the fourth slot.
     */
    private fun send(
        screen: String = "Платежная форма",
        action: String,
        element: String,
        label: String? = null,
        value: String? = null
    ) {
        AnalyticsHolder.getTracker().trackWithContext(
            AppHolder.getApplication(),
            ExpandedAnalyticsItem(
                screen,
                action,
                element,
                value,
                label,
                dto?.id?.toString(),
                dto?.name,
                null,
                null,
                null
            )
        )
    }

    override fun trackBannerShown(availableAmount: String) {
        if (!bannerShown) {
            bannerShown = true
            send(
                action = "Show",
                element = "Banner",
                label = availableAmount,
                value = "Доступно"
            )
        }
    }

    override fun trackButtonClick(buttonTitle: String?, availableAmount: String) {
        send(
            action = "Click",
            element = "Button",
            label = availableAmount,
            value = buttonTitle
        )
    }

    override fun setDto(dto: TermsState) {
        this.dto = dto
    }
}
