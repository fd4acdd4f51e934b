/*
 * Adapts the shared ClaimViewModel base to the declined-application screen by returning suspend
 * lambdas that emit view states into a FlowCollector. No claim data reaches the screen, because
 * each lambda emits a freshly built default state that differs only in isLoading.
 */
package ru.mw.common.credit.claim.screen.application_declined

import kotlinx.coroutines.flow.FlowCollector
import ru.mw.common.credit.claim.screen.claim_common.ClaimBusinessLogic
import ru.mw.common.credit.claim.screen.claim_common.ClaimStatePack
import ru.mw.common.credit.claim.screen.claim_common.ClaimViewModel

class ClaimApplicationDeclinedModel(claimBL: ClaimBusinessLogic) :
        ClaimViewModel<ClaimApplicationDeclinedViewState>(claimBL) {
    val claimBL3 = claimBL
    override fun claimStateToViewState(): suspend (FlowCollector<ClaimApplicationDeclinedViewState>, ClaimStatePack) -> Unit {
        // The claim state pack is ignored, so any claim update emits the defaults and also resets
        // isLoading to false.
        return { flowCollector, claimState ->
            flowCollector.emit(ClaimApplicationDeclinedViewState())
        }
    }

    override fun hideLoadingFunction(): suspend (FlowCollector<ClaimApplicationDeclinedViewState>) -> Unit {
        return { flowCollector ->
            flowCollector.emit(ClaimApplicationDeclinedViewState(isLoading = false))
        }
    }

    override fun showLoadingFunction(): suspend (FlowCollector<ClaimApplicationDeclinedViewState>) -> Unit {
        // Builds a new default state rather than copying the current one, so isLoading is the only
        // field that differs from initialViewState.
        return { flowCollector ->
            flowCollector.emit(ClaimApplicationDeclinedViewState(isLoading = true))
        }
    }

    override fun initialViewState(): ClaimApplicationDeclinedViewState = ClaimApplicationDeclinedViewState()

}
