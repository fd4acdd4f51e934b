/*
 * Creates a contract from the chosen issuing type, bank and phone, then validates the phone
 * through the same logic object. It logs the type to analytics and emits the validated phone field
 * with loading cleared. A validation exception takes precedence over a creation one, and the
 * screen moves on through destinationAfter only when neither exists.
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

class CreateContractUseCase(private val signL: SignContractLogic,
                            private val analytics: SmsActions, val destinationAfter: () -> Unit):
    UseCase<ScreenAction.CreateContract, SignPhoneState, ContractState>(){
    override fun process(action: ScreenAction.CreateContract, destination: (ContractState) -> Unit): Flow<SignPhoneState> =
        flow{
            val created = signL.createContract(action.issuingType, action.sbpBank, action.phone)
            // The outcome rests on this validation result, then on the contract's creation.
            val state = signL.onValidatePhone()
            analytics.onTypeSelected(action.issuingType.toString())
            emit(SignPhoneState(isLoading = false, phoneField = state.currentState.phoneField))
            // Because of the elvis order, a validation exception wins when both are present. For
            // example, a failed creation plus an invalid phone maps to null and yields no error
            // state.
            val error = state.currentException ?: created.currentException
            if (error != null){
                // validation errors are not reported; other errors fall back to a generic message
                val c = when(error){
                    is SignContractLogic.SignContractError.SimpleError -> error.withMessage("Проверьте подключение к интернету или попробуйте позже")
                    is SignContractLogic.SignContractError.ValidationError -> null
                    else -> SignContractLogic.SignContractError.SimpleError("Попробуйте позже")
                }
                // A null mapping sends nothing, so neither an error state nor destinationAfter
                // follows.
                if (c != null){
                    destination.invoke(ContractState.ErrorState(c))
                }
            } else {
                // Called only when the phone is valid and the contract was made.
                destinationAfter.invoke()
            }
        }
}
