/*
 * Loads the contract status when the retry screen opens and turns it into view states: first
 * loading, then the contract's user-facing error message. If fetching the status failed, it
 * requests a reload that carries an error with a user message.
 */
package ru.mw.common.credit.sign.retry.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import ru.mw.common.credit.sign.common.ContractState
import ru.mw.common.credit.sign.common.ScreenAction
import ru.mw.common.credit.sign.logic.SignContractLogic
import ru.mw.common.credit.sign.logic.SignContractLogic.SignContractError.SimpleError
import ru.mw.common.credit.sign.retry.SignRetryViewState
import ru.mw.common.viewmodel.UseCase

class RetrieveCancellationReason(private val signL: SignContractLogic,
                                 val destination: (ContractState) -> Unit) :
        UseCase<ScreenAction.OnLoadAction, SignRetryViewState, ContractState>() {

    override fun process(action: ScreenAction.OnLoadAction, destination: (ContractState) -> Unit):
            Flow<SignRetryViewState> = flow {
        emit(SignRetryViewState(
                isLoading = true,
                description = null
        ))
        // The status carries both the current state and any exception from fetching it.
        signL.getStatus().let {
            emit(SignRetryViewState(
                    isLoading = it.currentException != null,
                    description = it.currentState.contract?.errorUserMessage
            ))
            // A failed status request is reported so that the status gets reloaded
            if (it.currentException != null) {
                var error = it.currentException
                // A SimpleError keeps its type but gets a connection hint; any other exception
                // becomes a generic SimpleError.
                if (error is SimpleError){
                    error = error.withMessage("Проверьте подключение к интернету или попробуйте позже")
                } else {
                    error = SimpleError("Попробуйте позже")
                }
                // This is the process parameter, which shadows the constructor's destination
                // property.
                destination(ContractState.NeedReloadStatus(error))
            }
        }
    }
}
