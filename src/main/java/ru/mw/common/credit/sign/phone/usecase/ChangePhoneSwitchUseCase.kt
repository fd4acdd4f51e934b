/*
 * Handles a phone-switch toggle: the new value goes to the contract logic and, when an analytics
 * sink is given, to it as well. The returned phone and switch fields are emitted as one screen
 * state, and any recorded exception then leads to an error state.
 */
package ru.mw.common.credit.sign.phone.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.mw.common.credit.sign.common.ContractState
import ru.mw.common.credit.sign.common.ScreenAction
import ru.mw.common.credit.sign.logic.SignContractLogic
import ru.mw.common.credit.sign.phone.SignPhoneState
import ru.mw.common.credit.sign.sms.SmsActions
import ru.mw.common.viewmodel.UseCase

class ChangePhoneSwitchUseCase(private val logic: SignContractLogic,
                               val analytics: SmsActions?) : UseCase<ScreenAction.ChangePhoneSwitch, SignPhoneState, ContractState>() {
    override fun process(action: ScreenAction.ChangePhoneSwitch, destination: (ContractState) -> Unit): Flow<SignPhoneState> = flow {
        val _state = logic.onTogglePhoneSwitch(action.fieldValue)
        analytics?.onPhoneSwitchChanged(action.fieldValue)
        val phonefield = _state.currentState.phoneField
        val switchfield = _state.currentState.phoneSwitchField
        val error = _state.currentException != null
        // This is emitted before the exception check, so the returned fields are shown even when
        // the call failed.
        emit(SignPhoneState(phoneSwitchField = switchfield, phoneField = phonefield))

        if (_state.currentException != null) {
            destination.invoke(ContractState.ErrorState(SignContractLogic.SignContractError.SimpleError("Попробуйте позже")))
        }
    }
}
