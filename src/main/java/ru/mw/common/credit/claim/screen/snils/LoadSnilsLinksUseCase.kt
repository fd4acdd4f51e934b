/*
 * Maps a Close action to a flow of SNILS screen view states by fetching the claim state once and
 * passing it to the injected mapper.
 */
package ru.mw.common.credit.claim.screen.snils

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transform
import ru.mw.common.credit.claim.screen.claim_common.ClaimBusinessLogic
import ru.mw.common.credit.claim.screen.claim_common.ClaimScreenAction
import ru.mw.common.credit.claim.screen.claim_common.ClaimStatePack
import ru.mw.common.credit.claim.screen.claim_common.ClaimStep
import ru.mw.common.viewmodel.UseCase

internal class LoadSnilsLinksUseCase(
    val claimBL: ClaimBusinessLogic,
    private val claimStateToViewState: suspend FlowCollector<ClaimSnilsViewState>.(ClaimStatePack) -> Unit,
    private val startFunction: suspend (FlowCollector<ClaimSnilsViewState>) -> Unit,
): UseCase<ClaimScreenAction.Close, ClaimSnilsViewState, ClaimStep>() {

    override fun process(action: ClaimScreenAction.Close, destination: (ClaimStep) -> Unit): Flow<ClaimSnilsViewState> = flow {
        claimBL.fetchClaimState().also {
            // A state that carries an exception is never emitted; the flow ends after navigating
            // to the error step.
            if (it.exceptionValue == null)
                emit(it)
            else destination(ClaimStep.Error(it.exceptionValue))
        }
    }.transform {
        claimStateToViewState(it)
    }.onStart {
        // onStart runs before the fetch begins, so any states emitted here come first.
        startFunction(this)
    }
}
