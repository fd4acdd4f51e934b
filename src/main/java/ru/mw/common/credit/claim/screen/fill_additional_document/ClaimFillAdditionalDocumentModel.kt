/*
 * Supplies view states for the additional-document screen to the shared claim view model. Each
 * method returns a suspend lambda that takes a flow collector and emits a newly built state. Start
 * and claim updates produce a default state, and the loading toggles produce a state with only the
 * loading flag set.
 */
package ru.mw.common.credit.claim.screen.fill_additional_document

import kotlinx.coroutines.flow.FlowCollector
import ru.mw.common.credit.claim.screen.claim_common.ClaimBusinessLogic
import ru.mw.common.credit.claim.screen.claim_common.ClaimStatePack
import ru.mw.common.credit.claim.screen.claim_common.ClaimViewModel

class ClaimFillAdditionalDocumentModel(val claimBL : ClaimBusinessLogic) : ClaimViewModel<ClaimFillAdditionalDocumentViewState>(claimBL) {

    override fun initialViewState(): ClaimFillAdditionalDocumentViewState {
        return ClaimFillAdditionalDocumentViewState()
    }

    override fun claimStateToViewState(): suspend (FlowCollector<ClaimFillAdditionalDocumentViewState>, ClaimStatePack) -> Unit {
        return { collector, value ->
            collector.emit(ClaimFillAdditionalDocumentViewState())
        }
    }

    /**
     * Both loading lambdas build a whole new state, so every field except isLoading falls back to
     * its constructor default.
     */
    override fun hideLoadingFunction(): suspend (FlowCollector<ClaimFillAdditionalDocumentViewState>) -> Unit {
        return { collector ->
            collector.emit(ClaimFillAdditionalDocumentViewState(isLoading = false))
        }
    }

    override fun showLoadingFunction(): suspend (FlowCollector<ClaimFillAdditionalDocumentViewState>) -> Unit {
        return { collector ->
            collector.emit(ClaimFillAdditionalDocumentViewState(isLoading = true))
        }
    }

}
