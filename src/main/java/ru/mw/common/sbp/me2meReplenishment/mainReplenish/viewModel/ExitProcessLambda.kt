package ru.mw.common.sbp.me2meReplenishment.mainReplenish.viewModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.mw.common.sbp.me2meReplenishment.common.SbpReplenishDestination

class ExitProcessLambda(private val sbpReplenishDestinationConsumer: (SbpReplenishDestination) -> Unit) {

    // Navigates to exit once the flow is collected; emits no state.
    suspend operator fun invoke(): Flow<SbpReplenishViewModel.ViewState> = flow {
        // This runs on every collection of the returned flow, so collecting it twice sends Exit
        // twice.
        sbpReplenishDestinationConsumer(SbpReplenishDestination.Navigation.Exit)
    }
}
