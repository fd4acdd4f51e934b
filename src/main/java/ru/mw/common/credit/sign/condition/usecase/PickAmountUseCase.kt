/*
 * Applies a chosen credit condition: emits a loading state, asks the contract logic to select the
 * condition by uid, and emits the mapped UI state. On failure it also pushes a reload state
 * through the destination callback.
 */
package ru.mw.common.credit.sign.condition.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.credit.mapper.CreditStateMapper
import ru.mw.common.credit.sign.common.ContractState
import ru.mw.common.credit.sign.common.ScreenAction
import ru.mw.common.credit.sign.condition.SignConditionViewState
import ru.mw.common.credit.sign.logic.SignContractLogic
import ru.mw.common.viewmodel.UseCase

class PickAmountUseCase(private val logic: SignContractLogic) :
    UseCase<ScreenAction.PickAmount, SignConditionViewState, ContractState>() {

    override fun process(
        action: ScreenAction.PickAmount,
        destination: (ContractState) -> Unit
    ): Flow<SignConditionViewState> = flow {
        emit(SignConditionViewState(isLoading = true))

        val pack = logic.onSelectCondition(action.conditionUid)

        // The mapped state is emitted even on failure, with the error flag set when the logic
        // reports an exception.
        emit(CreditStateMapper.toUiState(pack.currentState, pack.currentException != null))

        // The reload state always carries a fixed message, whatever the exception was.
        if (pack.currentException != null) destination(
            ContractState.NeedReloadStatus(SignContractLogic.SignContractError.SimpleError("Попробуйте позже"))
        )
    }

}
