/*
 * Handles a check-document action by having the claim business logic mark a document checked or
 * unchecked, then converting the returned claim state into view states for the
 * confirming-documents list. On each collection of the returned flow, the start function's
 * emissions come first, before the business-logic call runs.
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
 * Both lambdas run as FlowCollector receivers, so each may emit any number of view states,
 * including none.
 */
class CheckDocumentUseCase(private val claimBL: ClaimBusinessLogic,
                           private val claimStateToViewState: suspend FlowCollector<ClaimConfirmingDocumentsListViewState>.(ClaimStatePack) -> Unit,
                           private val startFunction: suspend FlowCollector<ClaimConfirmingDocumentsListViewState>.() -> Unit)
    : UseCase<ClaimScreenAction.CheckDocument, ClaimConfirmingDocumentsListViewState, ClaimStep>() {
    override fun process(action: ClaimScreenAction.CheckDocument,
                         destination: (ClaimStep) -> Unit)
                    : Flow<ClaimConfirmingDocumentsListViewState> {
        // Marks the document, then maps the resulting claim state to view states
        return flow {
            // Runs lazily once per collection; an exception here reaches the collector.
            emit(claimBL.setDocumentChecked(action.document, action.checked))
        }
                .transform(claimStateToViewState)
                .onStart { startFunction() }
    }
}
