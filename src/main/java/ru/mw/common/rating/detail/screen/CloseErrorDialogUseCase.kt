/*
 * Closes the error dialog by tracking the close, emitting a state that carries an empty
 * ActionableAlert, then navigating back.
 */
package ru.mw.common.rating.detail.screen

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.mw.common.viewmodel.ActionableAlert
import ru.mw.common.viewmodel.UseCase

internal class CloseErrorDialogUseCase(
    val analytics: RatingDetailAnalytics
) : UseCase<RatingDetailAction.CloseErrorDialogAction, RatingDetailState, RatingDetailDestination>() {

    override fun process(
        action: RatingDetailAction.CloseErrorDialogAction,
        destination: (RatingDetailDestination) -> Unit
    ): Flow<RatingDetailState> = flow {
        analytics.trackDialogClose()
        // The model's merge keeps the old alert when the new one is null, so a non-null alert is
        // needed to replace it.
        emit(RatingDetailState(alert = ActionableAlert()))
        destination(RatingDetailDestination.BackDestination)
    }
}
