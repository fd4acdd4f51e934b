/*
 * Turns view-model actions into analytics events: handleAction forwards only SetRatingAction to
 * onRatingClick, which logs a click whose value is the chosen rating's enum name, such as "OK",
 * under one fixed event name.
 */
package ru.mw.common.rating.main

import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.rating.main.api.Rating
import ru.mw.common.rating.main.viewModel.UserRatingViewModelMain

internal class RatingAnalyticsTracker(
    private val analytics: KNWalletAnalytics
) : RatingHandler {

    override fun onRatingClick(rating: Rating) {
        trackEvent(
            category = "Click",
            action = "Button",
            label = "Рейтинг",
            value = rating.name
        )
    }

    private fun trackEvent(
        category: String? = null,
        action: String? = null,
        label: String? = null,
        value: String? = null
    ) {
        // Nulls pass through unchanged; the only caller, onRatingClick, always sets all four
        // arguments.
        analytics.event("Рейтинг пользователя на главной", category, action, label, value)
    }

    override fun handleAction(action: UserRatingViewModelMain.Action) {
        when (action) {
            is UserRatingViewModelMain.Action.SetRatingAction -> {
                onRatingClick(action.rating)
            }
            // Loading is not tracked.
            else -> {}
        }
    }
}
