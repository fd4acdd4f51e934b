/*
 * Handles the close action by recording it in analytics and navigating back; unlike closing the
 * error dialog, it emits no state first.
 */
package ru.mw.common.rating.detail.screen

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.mw.common.viewmodel.UseCase

internal class CloseUseCase(
    val analytics: RatingDetailAnalytics
) : UseCase<RatingDetailAction.CloseAction, RatingDetailState, RatingDetailDestination>() {

    override fun process(
        action: RatingDetailAction.CloseAction,
        destination: (RatingDetailDestination) -> Unit
    ): Flow<RatingDetailState> = flow {
        analytics.trackClose()
        destination(RatingDetailDestination.BackDestination)
    }
}
