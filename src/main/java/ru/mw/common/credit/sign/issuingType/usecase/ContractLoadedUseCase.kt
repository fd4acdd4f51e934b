/*
 * Handles the done action on the issuing-type screen: it logs the agreement click, then hands the
 * contract PDF to the destination callback. The PDF is fetched again through SignContractLogic
 * only when the cached one does not match the current contract id. While fetching, the flow shows
 * a loading state. It then ends with a non-loading state carrying the PDF bytes, if any.
 */
package ru.mw.common.credit.sign.issuingType.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.mw.common.credit.sign.common.ContractState
import ru.mw.common.credit.sign.common.ScreenAction
import ru.mw.common.credit.sign.issuingType.SignContractIssuingTypeViewState
import ru.mw.common.credit.sign.logic.SignContractLogic
import ru.mw.common.credit.sign.sms.SmsActions
import ru.mw.common.viewmodel.UseCase

internal class ContractLoadedUseCase(
        private val logic: SignContractLogic,
        val destination: (ContractState) -> Unit,
        val analytics: SmsActions?
) : UseCase<ScreenAction.DoneAction, SignContractIssuingTypeViewState, ContractState>() {

    /**
     * The destination called below is this parameter, which shadows the constructor property of
     * the same name.
     */
    override fun process(action: ScreenAction.DoneAction, destination: (ContractState) -> Unit): Flow<SignContractIssuingTypeViewState> {
        return flow {
            analytics?.onMicroloanAgreementClicked()
            // The loaded PDF belongs to another contract, so the document is fetched again
            if (logic.currentState.pdf?.contractId != logic.currentState.contractId) {
                // Emitted before the suspending getDocument call so the spinner shows for the
                // whole request.
                emit(SignContractIssuingTypeViewState(isLoading = true))
                val result = logic.getDocument()
                emit(result.currentState.toViewState())
                result.currentState.pdf?.pdfRaw?.let { destination(ContractState.ContractLoaded(it)) }
                // Checked separately from the PDF, so a result with both a PDF and an exception
                // triggers both callbacks, PDF first.
                result.currentException?.let { destination(ContractState.ErrorState(it)) }
            } else {
                // No loading state is emitted here, because the cached PDF is reused as is.
                emit(logic.currentState.toViewState())
                logic.currentState.pdf?.pdfRaw?.let { destination(ContractState.ContractLoaded(it)) }
            }
        }
    }

}

/**
 * The screen state after a document load: loading ends and the contract's PDF bytes, if any, are
 * shown.
 */
private fun SignContractLogic.SignContractLogicState.toViewState() =
    SignContractIssuingTypeViewState(isLoading = false, pdfRaw = pdf?.pdfRaw)
