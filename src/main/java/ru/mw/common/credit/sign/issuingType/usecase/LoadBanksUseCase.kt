/*
 * Loads the bank list for the issuing-type screen as a cold flow of view states: it emits a
 * loading state, asks SignContractLogic for banks, then emits a state holding the returned bank
 * field. If the response carries an exception, it also reports an error state through the
 * destination callback after that second emission.
 */
package ru.mw.common.credit.sign.issuingType.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.mw.common.credit.sign.common.ContractState
import ru.mw.common.credit.sign.common.ScreenAction
import ru.mw.common.credit.sign.issuingType.SignContractIssuingTypeViewState
import ru.mw.common.credit.sign.logic.SignContractLogic
import ru.mw.common.credit.sign.logic.SignContractLogic.SignContractError
import ru.mw.common.viewmodel.UseCase

class LoadBanksUseCase(private val signL: SignContractLogic) : UseCase<ScreenAction.GoAction, SignContractIssuingTypeViewState, ContractState>() {
    override fun process(action: ScreenAction.GoAction, destination: (ContractState) -> Unit): Flow<SignContractIssuingTypeViewState> = flow {
        emit(SignContractIssuingTypeViewState(isLoading = true))

        // The response carries both the current state and an optional exception, so a bank field
        // is read even when loading failed.
        val response = signL.getBanks()
        val field = response.currentState.sbpBankField
        val isErrorState = response.currentException != null

        // isLoading mirrors the error flag, so the loading indicator stays on whenever an
        // exception is present.
        emit(SignContractIssuingTypeViewState(isLoading = isErrorState, bankField = field))


        response.currentException?.let {
            // A SimpleError keeps its type and gets a fixed message, while any other error is
            // replaced by a new SimpleError with a different fixed message.
            val exception = if (it is SignContractError.SimpleError) {
                it.withMessage("Проверьте подключение к интернету или попробуйте позже")
            }
            else {
                SignContractError.SimpleError("Попробуйте позже")
            }
            destination.invoke(ContractState.ErrorState(exception))
        }
    }
}
