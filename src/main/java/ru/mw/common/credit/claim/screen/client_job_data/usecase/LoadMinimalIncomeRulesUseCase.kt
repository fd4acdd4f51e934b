/*
 * Reloads the claim state when Next is pressed and turns it into view states for the job-data
 * screen. The returned flow is cold, so each collection calls the business logic once. A
 * successful pack goes to the injected mapper, while a failure goes to the error step through the
 * destination callback.
 */
package ru.mw.common.credit.claim.screen.client_job_data.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.transform
import ru.mw.common.credit.claim.screen.claim_common.ClaimBusinessLogic
import ru.mw.common.credit.claim.screen.claim_common.ClaimScreenAction
import ru.mw.common.credit.claim.screen.claim_common.ClaimStatePack
import ru.mw.common.credit.claim.screen.claim_common.ClaimStep
import ru.mw.common.credit.claim.screen.client_job_data.ClaimClientJobDataViewState
import ru.mw.common.viewmodel.UseCase

internal class LoadMinimalIncomeRulesUseCase(
    private val claimBL: ClaimBusinessLogic,
    private val claimStateToViewState: suspend FlowCollector<ClaimClientJobDataViewState>.(ClaimStatePack) -> Unit
) : UseCase<ClaimScreenAction.Next, ClaimClientJobDataViewState, ClaimStep>() {

    override fun process(
        action: ClaimScreenAction.Next,
        destination: (ClaimStep) -> Unit
    ): Flow<ClaimClientJobDataViewState> {
        val claimState: Flow<ClaimStatePack> = flow {
            val updatedState = claimBL.loadClaimState()
            if (updatedState.exceptionValue == null) {
                emit(updatedState)
            } else {
                // A failed refresh navigates to the error step instead of emitting a state
                destination(ClaimStep.Error(updatedState.exceptionValue))
            }
        }
        // On error nothing reaches the mapper, so the flow completes empty after navigation.
        return claimState.transform(claimStateToViewState)
    }
}
