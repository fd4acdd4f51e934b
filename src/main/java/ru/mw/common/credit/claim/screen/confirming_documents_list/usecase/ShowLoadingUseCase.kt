/*
 * Turns a ShowLoading action into a flow of one view state that carries only the requested loading
 * flag; every other view-state field keeps its constructor default, and no destination is called.
 */
package ru.mw.common.credit.claim.screen.confirming_documents_list.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.mw.common.credit.claim.screen.claim_common.ClaimScreenAction
import ru.mw.common.credit.claim.screen.claim_common.ClaimStep
import ru.mw.common.credit.claim.screen.confirming_documents_list.ClaimConfirmingDocumentsListViewState
import ru.mw.common.viewmodel.UseCase

class ShowLoadingUseCase: UseCase<ClaimScreenAction.ShowLoading, ClaimConfirmingDocumentsListViewState, ClaimStep>() {

    override fun process(action: ClaimScreenAction.ShowLoading,
                         destination: (ClaimStep) -> Unit): Flow<ClaimConfirmingDocumentsListViewState> = flow {
        emit(ClaimConfirmingDocumentsListViewState(isLoading = action.isLoading))
    }
}
