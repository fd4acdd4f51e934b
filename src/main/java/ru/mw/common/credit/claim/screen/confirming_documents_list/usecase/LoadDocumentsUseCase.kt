/*
 * Turns one load of the claim state into a flow of view states for the confirming-documents list.
 * Collecting the returned flow first runs startFunction, then calls loadClaimState, then hands a
 * successful result to claimStateToViewState, which emits into the same collector. A load carrying
 * an exception is routed to destination instead. Nothing is loaded until the flow is collected.
 */
package ru.mw.common.credit.claim.screen.confirming_documents_list.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import ru.mw.common.credit.claim.screen.claim_common.ClaimBusinessLogic
import ru.mw.common.credit.claim.screen.claim_common.ClaimScreenAction
import ru.mw.common.credit.claim.screen.claim_common.ClaimStatePack
import ru.mw.common.credit.claim.screen.claim_common.ClaimStep
import ru.mw.common.credit.claim.screen.confirming_documents_list.ClaimConfirmingDocumentsListViewState
import ru.mw.common.viewmodel.UseCase

/**
 * UseCase for the load of the current state of the claim and mapping it to ViewState
 */
class LoadDocumentsUseCase(
        private val claimBL: ClaimBusinessLogic,
        private val claimStateToViewState:  suspend FlowCollector<ClaimConfirmingDocumentsListViewState>.(ClaimStatePack) -> Unit,
        private val startFunction:  suspend FlowCollector<ClaimConfirmingDocumentsListViewState>.() -> Unit) :
        UseCase<ClaimScreenAction.Save, ClaimConfirmingDocumentsListViewState, ClaimStep>() {

    override fun process(action: ClaimScreenAction.Save, destination: (ClaimStep) -> Unit): Flow<ClaimConfirmingDocumentsListViewState> {
        val claimStateFlow = flow<ClaimStatePack> {
            val state = claimBL.loadClaimState()
            // A non-null exception sends ClaimStep.Error and emits nothing, so the view flow then
            // completes without a mapped state.
            state.exceptionValue?.let {
                destination(ClaimStep.Error(it))
            } ?: run {
                emit(state)
            }
        }
        val viewStateFlow = flow {
            claimStateFlow.collect {
                // Passing this, the outer collector, lets the mapper emit zero or more view states
                // directly into the returned flow.
                claimStateToViewState.invoke(this, it)
            }
        }
        // Whatever startFunction emits reaches collectors before loadClaimState is even called.
        return viewStateFlow.onStart { startFunction(this) }
    }
}
