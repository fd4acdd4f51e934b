/*
 * Handles the back action by reporting agreement closure to analytics, if present, and sending the
 * Failed destination through the sign-contract logic. The returned flow emits no view state and
 * does its work only when collected.
 */
package ru.mw.common.credit.sign.common.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.mw.common.credit.sign.common.ContractState
import ru.mw.common.credit.sign.common.ScreenAction
import ru.mw.common.credit.sign.logic.SignContractLogic
import ru.mw.common.credit.sign.sms.SmsActions
import ru.mw.common.viewmodel.UseCase

class CloseUseCase<ViewState : Any>(val logic: SignContractLogic, val analytics: SmsActions?) : UseCase<ScreenAction.BackAction, ViewState, ContractState>() {
    override fun process(action: ScreenAction.BackAction, destination: (ContractState) -> Unit): Flow<ViewState> {
        return flow {
            // A null analytics skips only the report, and the Failed destination is still sent.
            analytics?.onAgreementClosed()
            logic.sendDestination(SignContractLogic.Companion.Destination.Failed)
        }
    }
}
