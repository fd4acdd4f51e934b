/*
 * Handles a tap on a recommendation by recording the click under the action's analytics title,
 * then navigating to that item's description screen.
 */
package ru.mw.common.rating.detail.screen

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.mw.common.viewmodel.UseCase
import ru.mw.qlogger.Logger2

internal class ClickRecommendationDetailUseCase(
    val analytics: RatingDetailAnalytics,
    val logger: Logger2? = null
) : UseCase<RatingDetailAction.ClickRecommendationDetailAction, RatingDetailState, RatingDetailDestination>() {

    override fun process(
        action: RatingDetailAction.ClickRecommendationDetailAction,
        destination: (RatingDetailDestination) -> Unit
    ): Flow<RatingDetailState> = flow {
        analytics.trackClick(action.analyticsTitle)
        // Navigation happens only after tracking, and the flow emits no state at all.
        destination(RatingDetailDestination.GotoItemDescriptionRatingDetailDestination(action.item))
    }
}
