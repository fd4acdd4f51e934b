/*
 * Turns any screen action into navigation: when the returned flow is collected, it asks the shared
 * contract logic to go to the OtpSent destination.
 */
package ru.mw.common.credit.sign.condition.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.mw.common.credit.sign.common.ContractState
import ru.mw.common.credit.sign.common.ScreenAction
import ru.mw.common.credit.sign.condition.SignConditionViewState
import ru.mw.common.credit.sign.logic.SignContractLogic
import ru.mw.common.viewmodel.UseCase

class GoToIssuingTypeSelectUseCase(private val logic: SignContractLogic) :
    UseCase<ScreenAction,
            SignConditionViewState,
            ContractState>() {

    override fun process(action: ScreenAction, destination: (ContractState) -> Unit): Flow<SignConditionViewState> = flow {
        // This runs only on collection, emits no view state, and ignores both the action and the
        // destination callback.
        logic.sendDestination(SignContractLogic.Companion.Destination.OtpSent)
    }

}
