/*
 * Creates a contract for the chosen issuing type. It emits a loading state, calls createContract,
 * reports the type to analytics, and then emits a non-loading state that keeps the chosen type. If
 * the response carries an exception, a SimpleError with a fixed user message is sent to
 * destination as an ErrorState.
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

internal class CreateContractUseCase(private val signL: SignContractLogic, private val analytics: SmsActions) : UseCase<ScreenAction.CreateContract, SignContractIssuingTypeViewState, ContractState>() {
    override fun process(action: ScreenAction.CreateContract, destination: (ContractState) -> Unit): Flow<SignContractIssuingTypeViewState> {
        return flow {
            emit(SignContractIssuingTypeViewState(isLoading = true))
            // The other two arguments of createContract are passed as null.
            val response = signL.createContract(action.issuingType, null, null)
            // This runs after the request returns, so the selection is logged whether or not it
            // failed.
            analytics.onTypeSelected(action.issuingType.toString())
            // isLoading is cleared once the request returns, whether or not it failed.
            emit(SignContractIssuingTypeViewState(isLoading = false,
                    issuingType = action.issuingType)
            )
            response.currentException?.let {
                // A SimpleError keeps its type and only its message is replaced. Any other error
                // kind becomes a new SimpleError with a generic message.
                val error = if (it is SignContractLogic.SignContractError.SimpleError) {
                    it.withMessage("Проверьте подключение к интернету или попробуйте позже")
                } else {
                    SignContractLogic.SignContractError.SimpleError("Попробуйте позже")
                }
                // The error reaches destination only after the final view state has been emitted.
                destination(ContractState.ErrorState(error))
            }
        }
    }
}
