/*
 * Handles opening a confirming document. A document on the static host goes straight to a viewer
 * step. Any other document is fetched through the claim business logic, saved as a PDF and opened,
 * with loading switched on and off around the fetch through the action consumer. Only a failed
 * fetch reaches the view, as a claim state that the injected mapper turns into view states.
 */
package ru.mw.common.credit.claim.screen.confirming_documents_list.usecase

import io.ktor.http.Url
import io.ktor.http.fullPath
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
 * The two suspend lambdas run as extensions of the view-state collector, so they can emit view
 * states themselves; the action consumer sends screen actions such as ShowLoading back to the
 * screen.
 */
class OpenConfirmingDocumentUseCase(private val claimBL: ClaimBusinessLogic,
                                    private val claimStateToViewState: suspend FlowCollector<ClaimConfirmingDocumentsListViewState>.(ClaimStatePack) -> Unit,
                                    private val showLoadingFunction: suspend FlowCollector<ClaimConfirmingDocumentsListViewState>.() -> Unit,
                                    private val actionConsumer: (ClaimScreenAction) -> Unit) :
    UseCase<ClaimScreenAction.OpenConfirmingDocument, ClaimConfirmingDocumentsListViewState, ClaimStep>() {

    override fun process(action: ClaimScreenAction.OpenConfirmingDocument,
                         destination: (ClaimStep) -> Unit): Flow<ClaimConfirmingDocumentsListViewState> =
        flow<ClaimStatePack> {
            val clientDocument = action.document
            val url = clientDocument.url
            // A document without a URL gives an empty flow: no navigation, no loading change and
            // no view state.
            if (url != null) {
                val urlParsed = Url(url)
                // Static documents are opened directly, without downloading them first
                if (urlParsed.host == "static.wallet.example") {
                    destination(ClaimStep.OpenStaticDocument(url))
                    return@flow
                }
                // Loading is raised only on the fetch path, because static documents return before
                // this point.
                actionConsumer(ClaimScreenAction.ShowLoading(true))
                val (claimState, file) = claimBL.fetchDocument(urlParsed.fullPath)
                // A fetch with no exception but a null file neither navigates nor emits anything.
                if (claimState.exceptionValue == null) {
                    if (file != null) {
                        val savedName = claimBL.fileSaver.savePdf(clientDocument.title, file)
                        destination(ClaimStep.OpenPdfDocument(savedName))
                    }
                } else {
                    // Only a failed state is emitted, so the mapper in transform sees errors and
                    // never successes.
                    emit(claimState)
                }
                actionConsumer(ClaimScreenAction.ShowLoading(false))
            }
        }.transform { claimStateToViewState(it) }
            .onStart { showLoadingFunction }
}
