/*
 * Sends favourites-screen analytics events. Each public track method fills a few fields of one
 * ExpandedAnalyticsItem, and sendEvent hands that item, with the application context, to the
 * tracker from AnalyticsHolder. Any field a caller leaves out keeps the default set in sendEvent,
 * so most events come out as button clicks in the default category.
 */
package ru.mw.favourites.mvi.analytics

import ru.mw.analytics.modern.ExpandedAnalyticsItem
import ru.mw.analytics.modern.Impl.AnalyticsHolder
import ru.mw.utils.AppHolder

class FavouriteAnalytics {

    /**
     * Parameter order matches the ExpandedAnalyticsItem constructor order below, so all ten values
     * are passed positionally.
     */
    private fun sendEvent(
            category: String? = "Избранное",
            action: String? = "Click",
            label: String? = "Button",
            description: String? = null,
            favouriteId: String? = null,
            extra1: String? = null,
            extra2: String? = null,
            extra3: String? = null,
            extra4: String? = null,
            extra5: String? = null
    ) {

        AnalyticsHolder.getTracker().trackWithContext(
                AppHolder.getAppContext(),
                ExpandedAnalyticsItem(
                        category, action, label, description,
                        favouriteId, extra1, extra2, extra3,
                        extra4, extra5
                )
        )
    }

    fun trackAddFavourite() {
        sendEvent(description = "Создать новый избранный")
    }

    fun trackDeleteFavourite(favouriteId: String, blocked: Boolean) {
        sendEvent(
                action = "Delete",
                label = "Success",
                description = "Заблокированный провайдер".takeIf { blocked },
                favouriteId = favouriteId
        )
    }

    fun trackEditFavourite(favouriteId: String) {
        sendEvent(description = "Редактировать избранный", favouriteId = favouriteId)
    }

    fun trackOpenBlockedFavourite(favouriteId: String) {
        // Only this event overrides the category; trackOpenPage overrides action and label but
        // keeps the default category.
        sendEvent(
                category = "Заблокированное избранное", action = "Open", label = "Page",
                favouriteId = favouriteId
        )
    }

    fun trackPaymentFavourite(favouriteId: String) {
        sendEvent(description = "Избранный платеж", favouriteId = favouriteId)
    }

    fun trackOpenPage() {
        sendEvent(action = "Open", label = "Page")
    }

    fun trackSearchFavourite() {
        sendEvent(description = "Поиск избранного")
    }
}
