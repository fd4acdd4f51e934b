/*
 * Handles a retry action by recording an error analytics event and then sending the retry
 * destination, while the returned flow emits no state at all.
 */
package ru.mw.common.rating.detail.screen

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.mw.common.viewmodel.UseCase

class RatingFormUseCase(val analytics: RatingDetailAnalytics) :
    UseCase<RatingDetailAction.RetryAction, RatingDetailState, RatingDetailDestination>() {
    override fun process(
        action: RatingDetailAction.RetryAction,
        destination: (RatingDetailDestination) -> Unit
    ): Flow<RatingDetailState> = flow {
        analytics.trackError()
        destination.invoke(RatingDetailDestination.RetryDestination)
    }
}
