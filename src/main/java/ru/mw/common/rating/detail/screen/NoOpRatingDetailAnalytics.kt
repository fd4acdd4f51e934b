/*
 * Gives every RatingDetailAnalytics callback an empty body; RatingDetailModel picks it when it is
 * built without wallet analytics.
 */
package ru.mw.common.rating.detail.screen

import ru.mw.common.rating.detail.api.RatingDto

internal class NoOpRatingDetailAnalytics : RatingDetailAnalytics {
    override fun trackOpen() {}

    override fun trackError() {}

    override fun trackClick(name: String) {}

    override fun trackShow() {}

    override fun trackClose() {}

    override fun trackStatus(status: RatingDto) {}

    override fun trackDialogClose() {}
}
