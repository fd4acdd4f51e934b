/*
 * Handles the open-detail action by tracking an open event and then requesting the close
 * destination.
 */
package ru.mw.common.rating.detail.screen

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.mw.common.viewmodel.UseCase

class RatingFaqUseCase(val analytics: RatingDetailAnalytics)
    : UseCase<RatingDetailAction.OpenDetailAction, RatingDetailState, RatingDetailDestination>() {

    override fun process(action: RatingDetailAction.OpenDetailAction, destination: (RatingDetailDestination) -> Unit): Flow<RatingDetailState> {
        // The flow is cold: tracking and navigation run only on collection, once per collector,
        // and it completes without emitting any state.
        return flow {
            analytics.trackOpen()
            destination(RatingDetailDestination.CloseDestination)
        }
    }

}
