/*
 * Drives the bank-picker screen's initial load: it emits a loading view state, then one built from
 * the logic's current bank options, and finally routes to an error destination if the logic
 * reports an exception.
 */
package ru.mw.common.credit.sign.banks.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.mw.common.credit.sign.banks.SignBanksViewState
import ru.mw.common.credit.sign.common.ContractState
import ru.mw.common.credit.sign.common.ScreenAction
import ru.mw.common.credit.sign.logic.SignContractLogic
import ru.mw.common.viewmodel.UseCase

class LoadBanksUseCase(private val signLogic: SignContractLogic): UseCase<ScreenAction.GoAction, SignBanksViewState, ContractState>() {
    override fun process(action: ScreenAction.GoAction, destination: (ContractState) -> Unit): Flow<SignBanksViewState> =
        flow {
            emit(
                SignBanksViewState(
                    isLoading = true
                )
            )
            // A failure does not escape here. The result carries both the state used for the
            // options and currentException, which is checked below.
            val banks = signLogic.getBanks()
            // isLoading is cleared once getBanks returns, whether or not it reports an exception,
            // before the error destination is sent.
            emit(
                SignBanksViewState(
                    isLoading = false,
                    banks = banks.currentState.sbpBankField?.options
                )
            )
            // A SimpleError keeps its type with its message replaced. Any other error, or a null
            // from withMessage, becomes a new SimpleError with a generic text.
            if (banks.currentException != null) {
                destination.invoke(
                    ContractState.ErrorState(
                        (banks.currentException as? SignContractLogic.SignContractError.SimpleError)?.withMessage("Проверьте подключение к интернету или попробуйте позже")
                        ?: SignContractLogic.SignContractError.SimpleError("Попробуйте позже")
                    )
                )
            }
        }
}
