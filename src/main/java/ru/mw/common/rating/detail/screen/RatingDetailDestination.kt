/*
 * Lists where the rating detail screen can navigate. Only the item-description destination carries
 * data: the recommendation details to show.
 */
package ru.mw.common.rating.detail.screen

sealed class RatingDetailDestination {
    object RetryDestination : RatingDetailDestination()
    object BackDestination : RatingDetailDestination()
    object CloseDestination : RatingDetailDestination()
    data class GotoItemDescriptionRatingDetailDestination(val details: RatingDetailState.RecommendationItemDetails) : RatingDetailDestination()
}
