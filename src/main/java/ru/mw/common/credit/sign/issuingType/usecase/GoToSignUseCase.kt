/*
 * Moves on to SMS signing: it logs the sign click when analytics is present and asks
 * SignContractLogic to send the SmsRequired destination. The flow emits no view state, and it
 * ignores both the action and the destination callback, because navigation goes through the logic
 * instead.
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

internal class GoToSignUseCase(private val logic: SignContractLogic, val analytics: SmsActions?) : UseCase<ScreenAction, SignContractIssuingTypeViewState, ContractState>() {
    override fun process(action: ScreenAction, destination: (ContractState) -> Unit): Flow<SignContractIssuingTypeViewState> {
        return flow {
            analytics?.onSignContractClicked()
            logic.sendDestination(SignContractLogic.Companion.Destination.SmsRequired)
        }
    }
}
