/*
 * Loads the current contract's documents when a reload is requested and routes the user to the
 * documents screen. The emitted view state carries only the loading flag, and results and errors
 * go out through the destination callback. The credit status is fetched first to find a contract
 * uid. That uid is used to request the documents, then an analytics click is recorded, then the
 * user is navigated. A failure at any step skips the steps after it.
 */
package ru.mw.common.credit.info.screen.loan.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.mw.common.credit.claim.screen.claim_common.ClaimError
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.credit.info.api.CreditInfoApi
import ru.mw.common.credit.info.screen.loan.CreditInfoCallbacks
import ru.mw.common.credit.info.screen.loan.LoanScreenAction2
import ru.mw.common.credit.info.screen.loan.LoanScreenAction
import ru.mw.common.credit.info.screen.loan.LoanViewState
import ru.mw.common.credit.status.data.CreditStatusRepository
import ru.mw.common.credit.status.data.api.ContractActiveExpiredStatusResponseDto
import ru.mw.common.credit.status.data.api.ContractActivePaymentTodayStatusResponseDto
import ru.mw.common.credit.status.data.api.ContractActiveStatusResponseDto
import ru.mw.common.credit.status.data.api.ContractDraftStatusResponseDto
import ru.mw.common.credit.status.data.api.ContractRepaidStatusResponseDto
import ru.mw.common.credit.status.data.api.ContractSignedStatusResponseDto
import ru.mw.common.viewmodel.UseCase

class DocumentRouterUseCase(
    val creditInfoApi: CreditInfoApi,
    val analyticsLoan: CreditInfoCallbacks,
    val loginRepository: ClaimTitled,
    val creditStatusRepository: CreditStatusRepository
) : UseCase<LoanScreenAction.ReloadData, LoanViewState, LoanScreenAction2>() {

    override fun process(action: LoanScreenAction.ReloadData, destination: (LoanScreenAction2) -> Unit): Flow<LoanViewState> =
        flow {
            // Loading is shown before either network call, so the screen is busy for the whole
            // status-and-documents round trip.
            emit(LoanViewState(isLoading = true))
            try {
                // Six contract status types carry a contract uid. Any other status type goes to
                // the else branch, and the resulting null becomes an exception with a fixed
                // message, which the catch below reports as an error.
                val screenData =
                    when (val dto = creditStatusRepository.status(false)) {
                        is ContractDraftStatusResponseDto -> dto.contractUid
                        is ContractSignedStatusResponseDto -> dto.contractUid
                        is ContractActiveStatusResponseDto -> dto.contractUid
                        is ContractRepaidStatusResponseDto -> dto.contractUid
                        is ContractActiveExpiredStatusResponseDto -> dto.contractUid
                        is ContractActivePaymentTodayStatusResponseDto -> dto.contractUid
                        else -> null
                    }
                        ?: throw Exception("Заявка не активирована!")
                // If this request throws, the analytics event and the navigation below are both
                // skipped.
                val docs = creditInfoApi.creditDocuments(loginRepository.title, screenData)
                // The click is counted only after the documents have actually loaded.
                analyticsLoan.onDocumentsClick()
                destination.invoke(LoanScreenAction2.DocumentRouterOpenScreen(docs))
            } catch (e: Exception) {
                // Errors reach the screen as a navigation action, not as view state. An exception
                // without a message falls back to a fixed text.
                destination.invoke(LoanScreenAction2.Error(ClaimError.Simple(e.message ?: "Неизвестная ошибка")))
            } finally {
                // Loading is reset on success, on a handled error and before any other failure propagates
                emit(LoanViewState(isLoading = false))
            }
        }
}
