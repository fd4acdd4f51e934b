/*
 * Handles the retry action by switching the sign flow to its Loading destination; the returned
 * flow emits no view state.
 */
package ru.mw.common.credit.sign.retry.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import ru.mw.common.credit.sign.common.ContractState
import ru.mw.common.credit.sign.common.ScreenAction
import ru.mw.common.credit.sign.logic.SignContractLogic
import ru.mw.common.credit.sign.logic.SignContractLogic.Companion.Destination
import ru.mw.common.credit.sign.retry.SignRetryViewState
import ru.mw.common.viewmodel.UseCase

class GoToSignConditionsUseCase(private val logic: SignContractLogic) :
        UseCase<ScreenAction, SignRetryViewState, ContractState>() {
    /**
     * Because flow is cold, sendDestination runs only when the returned flow is collected, not
     * when process is called.
     */
    override fun process(action: ScreenAction, destination: (ContractState) -> Unit): Flow<SignRetryViewState> = flow {
        logic.sendDestination(Destination.Loading)
    }
}
