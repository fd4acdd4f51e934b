/*
 * Callback contract for rating clicks and view-model actions, implemented by
 * RatingAnalyticsTracker.
 */
package ru.mw.common.rating.main

import ru.mw.common.rating.main.api.Rating
import ru.mw.common.rating.main.viewModel.UserRatingViewModelMain

interface RatingHandler {
    fun onRatingClick(rating: Rating)

    fun handleAction(action: UserRatingViewModelMain.Action)
}
