/*
 * When the returned flow is collected, reports the sign-contract click to the optional analytics,
 * then asks the contract logic to go to the SmsRequired destination; no view state is emitted.
 */
package ru.mw.common.credit.sign.condition.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.mw.common.credit.sign.common.ContractState
import ru.mw.common.credit.sign.common.ScreenAction
import ru.mw.common.credit.sign.condition.SignConditionViewState
import ru.mw.common.credit.sign.logic.SignContractLogic
import ru.mw.common.credit.sign.sms.SmsActions
import ru.mw.common.viewmodel.UseCase

class GoToSignUseCase(
    private val logic: SignContractLogic,
    val analytics: SmsActions?,
) : UseCase<ScreenAction,
        SignConditionViewState,
        ContractState>() {

    override fun process(action: ScreenAction, destination: (ContractState) -> Unit): Flow<SignConditionViewState> = flow {
        // With null analytics the click goes unreported, but navigation still happens.
        analytics?.onSignContractClicked()
        logic.sendDestination(SignContractLogic.Companion.Destination.SmsRequired)
    }

}
