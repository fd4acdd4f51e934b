/*
 * Maps the next action to the empty contract state through the destination callback and emits no
 * view state at all.
 */
package ru.mw.common.credit.sign.issuingType.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.mw.common.credit.sign.common.ContractState
import ru.mw.common.credit.sign.common.ScreenAction
import ru.mw.common.credit.sign.issuingType.SignContractIssuingTypeViewState
import ru.mw.common.viewmodel.UseCase

class OpenDialogUseCase() : UseCase<ScreenAction.NextAction, SignContractIssuingTypeViewState, ContractState>() {
    override fun process(action: ScreenAction.NextAction, destination: (ContractState) -> Unit): Flow<SignContractIssuingTypeViewState> = flow {
        // The callback runs only when the returned flow is collected, not when process is called.
        destination.invoke(ContractState.EmptyState)
    }
}
