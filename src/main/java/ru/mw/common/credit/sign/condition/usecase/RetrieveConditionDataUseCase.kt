/*
 * Reloads the credit conditions after a retry: emits loading, fetches the conditions from the
 * contract logic and emits the mapped UI state. On failure it signals a reload through the
 * destination callback, with a message chosen by error type.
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

class RetrieveConditionDataUseCase(
    private val signL: SignContractLogic,
    val destination: (ContractState) -> Unit,
) : UseCase<ScreenAction.RetryAction,
        SignConditionViewState,
        ContractState>() {

    /**
     * This parameter shadows the constructor property of the same name, so the callback passed to
     * process is the one invoked.
     */
    override fun process(
        action: ScreenAction.RetryAction,
        destination: (ContractState) -> Unit,
    ): Flow<SignConditionViewState> = flow {
        emit(SignConditionViewState(isLoading = true))

        val pack = signL.getConditions()

        emit(CreditStateMapper.toUiState(pack.currentState, pack.currentException != null))

        // A SimpleError keeps its type but gets a connectivity message through withMessage; any
        // other error becomes a generic SimpleError.
        pack.currentException?.let {
            destination(
                ContractState.NeedReloadStatus(
                    when (it) {
                        is SignContractLogic.SignContractError.SimpleError -> it.withMessage("Проверьте подключение к интернету или попробуйте позже")
                        else -> SignContractLogic.SignContractError.SimpleError("Попробуйте позже")
                    }
                )
            )
        }
    }

}
