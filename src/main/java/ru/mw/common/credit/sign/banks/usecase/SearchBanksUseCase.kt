/*
 * Filters the bank options already held in the logic's current state by the search string and
 * emits one view state with the matches.
 */
package ru.mw.common.credit.sign.banks.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.mw.common.credit.sign.banks.SignBanksViewState
import ru.mw.common.credit.sign.common.ContractState
import ru.mw.common.credit.sign.common.ScreenAction
import ru.mw.common.credit.sign.logic.SignContractLogic
import ru.mw.common.viewmodel.UseCase

class SearchBanksUseCase(private val signLogic: SignContractLogic) : UseCase<ScreenAction.SearchBanks, SignBanksViewState, ContractState>() {
    override fun process(action: ScreenAction.SearchBanks, destination: (ContractState) -> Unit): Flow<SignBanksViewState> =
        flow {
            // Nothing is emitted when there is no bank field or no options. Matching is a
            // case-insensitive substring test, so an empty search string keeps every bank.
            signLogic.currentState.sbpBankField?.options?.let {
                emit(
                    SignBanksViewState(
                        banks = it.filter { it.name.contains(action.searchString, true) }
                    )
                )
            }
        }
}
