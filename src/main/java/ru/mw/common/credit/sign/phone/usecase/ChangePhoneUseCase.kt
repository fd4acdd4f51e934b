/*
 * Passes an edited phone value to the contract logic and emits only the phone field it returns.
 * Any exception the logic recorded then sends the destination a generic error state.
 */
package ru.mw.common.credit.sign.phone.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.mw.common.credit.sign.common.ContractState
import ru.mw.common.credit.sign.common.ScreenAction
import ru.mw.common.credit.sign.logic.SignContractLogic
import ru.mw.common.credit.sign.phone.SignPhoneState
import ru.mw.common.viewmodel.UseCase

class ChangePhoneUseCase(private val logic: SignContractLogic):
    UseCase<ScreenAction.ChangePhone, SignPhoneState, ContractState>(){
    override fun process(action: ScreenAction.ChangePhone, destination: (ContractState) -> Unit): Flow<SignPhoneState> = flow {
        val _state = logic.onSetPhone(action.fieldValue)
        val phonefield = _state.currentState.phoneField
        val error = _state.currentException != null
        // Only phoneField is passed, so every other field of the emitted state keeps its default.
        emit(SignPhoneState(phoneField = phonefield))

        if (_state.currentException != null) {
            destination.invoke(ContractState.ErrorState(SignContractLogic.SignContractError.SimpleError("Попробуйте позже")))
        }
    }
}
