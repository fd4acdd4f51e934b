/*
 * Handles the check-all-documents action by passing its checked flag to the claim logic and
 * turning the returned state pack into list view states, with whatever the start function emits
 * coming first.
 */
package ru.mw.common.credit.claim.screen.confirming_documents_list.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transform
import ru.mw.common.credit.claim.screen.claim_common.ClaimBusinessLogic
import ru.mw.common.credit.claim.screen.claim_common.ClaimScreenAction
import ru.mw.common.credit.claim.screen.claim_common.ClaimStatePack
import ru.mw.common.credit.claim.screen.claim_common.ClaimStep
import ru.mw.common.credit.claim.screen.confirming_documents_list.ClaimConfirmingDocumentsListViewState
import ru.mw.common.viewmodel.UseCase

/**
 * Both lambdas run with the flow collector as receiver, so each can emit any number of view
 * states.
 */
class CheckAllDocumentsUseCase(
    private val claimBL: ClaimBusinessLogic,
    private val claimStateToViewState: suspend FlowCollector<ClaimConfirmingDocumentsListViewState>.(ClaimStatePack) -> Unit,
    private val startFunction: suspend FlowCollector<ClaimConfirmingDocumentsListViewState>.() -> Unit
) : UseCase<ClaimScreenAction.CheckAllDocuments, ClaimConfirmingDocumentsListViewState, ClaimStep>() {

    override fun process(
        action: ClaimScreenAction.CheckAllDocuments, destination: (ClaimStep) -> Unit
    ): Flow<ClaimConfirmingDocumentsListViewState> =
        flow {
            // The claim call runs only once the flow is collected, and each collection repeats it.
            emit(
                claimBL.setConfirmingDocumentsChecked(action.checked)
            )
        }.transform(claimStateToViewState).onStart {
            // Its emissions reach the collector before the claim call starts.
            startFunction()
        }
}
