package ru.mw.common.credit.claim.screen.fill_additional_document

import kotlinx.coroutines.flow.FlowCollector
import ru.mw.common.credit.claim.screen.claim_common.ClaimBL
import ru.mw.common.credit.claim.screen.claim_common.ClaimState
import ru.mw.common.credit.claim.screen.claim_common.ClaimViewModel

class ClaimFillAdditionalDocumentModel(val claimBL : ClaimBL) : ClaimViewModel<FillAdditionalDocumentViewState>(claimBL) {

    override fun createInitialState(): FillAdditionalDocumentViewState {
        return FillAdditionalDocumentViewState()
    }

    override fun claimStateToViewState(): suspend (FlowCollector<FillAdditionalDocumentViewState>, ClaimState) -> Unit {
        // The claim state is ignored: every update emits a fresh default view state, so claim
        // fields never reach this screen.
        return { collector, value ->
            collector.emit(FillAdditionalDocumentViewState())
        }
    }

    override fun hideLoadingFunction(): suspend (FlowCollector<FillAdditionalDocumentViewState>) -> Unit {
        // Emits a state carrying only the loading flag; the other fields are left at their
        // constructor defaults.
        return { collector ->
            collector.emit(FillAdditionalDocumentViewState(isLoading = false))
        }
    }

    override fun showLoadingFunction(): suspend (FlowCollector<FillAdditionalDocumentViewState>) -> Unit {
        return { collector ->
            collector.emit(FillAdditionalDocumentViewState(isLoading = true))
        }
    }

}
