/*
 * Turns a dismiss action into a flow of screen states. startFunction runs first with the
 * collector, before the claim is loaded. Each successfully loaded pack is handed to
 * claimStateToViewState, which emits into the same flow. A load that carries an exception emits
 * nothing and sends the error step to destination instead.
 */
package ru.mw.common.credit.claim.screen.claim_common

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import ru.mw.common.viewmodel.UseCase

class ClaimTextUseCase<ClaimState : ClaimViewModel.ClaimScreenState>(
        private val claimBL: ClaimBusinessLogic,
        private val claimStateToViewState: suspend (FlowCollector<ClaimState>, ClaimStatePack) -> Unit,
        private val startFunction: suspend (FlowCollector<ClaimState>) -> Unit
) :
    UseCase<ClaimScreenAction.Dismiss, ClaimState, ClaimStep>() {

    override fun process(
        action: ClaimScreenAction.Dismiss,
        destination: (ClaimStep) -> Unit
    ): Flow<ClaimState> {
        // Loads the claim; a failed load navigates to the error step instead of emitting
        val startFlow = flow<ClaimStatePack> {
            val retrievedState = claimBL.loadClaimState()
            if (retrievedState.exceptionValue == null) {
                emit(retrievedState)
            } else {
                destination(ClaimStep.Error(
                    retrievedState.exceptionValue
                ))
            }
        }

        return flow<ClaimState> {
            startFlow.collect {
                // Passing this collector lets the mapper emit any number of states for one pack,
                // including none.
                claimStateToViewState(this, it)
            }
        }.onStart { startFunction(this) }
    }
}
