/*
 * Sealed set of events the rating detail screen sends; RatingDetailModel routes each subclass, by
 * its class, to exactly one use case.
 */
package ru.mw.common.rating.detail.screen

sealed class RatingDetailAction {
    object CloseAction : RatingDetailAction()
    object RetryAction : RatingDetailAction()
    object OpenDetailAction : RatingDetailAction()
    object LoadRatingDetailAction : RatingDetailAction()
    object CloseErrorDialogAction : RatingDetailAction()
    data class ClickRecommendationDetailAction(val analyticsTitle: String, val item: RatingDetailState.RecommendationItemDetails) : RatingDetailAction()
}
