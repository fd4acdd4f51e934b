/*
 * Handles the close action by reporting an FAQ click to analytics, if present, and sending
 * IdleState to a destination callback. The flow emits no view state and acts only when collected.
 */
package ru.mw.common.credit.sign.common.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.mw.common.credit.sign.common.ContractState
import ru.mw.common.credit.sign.common.ScreenAction
import ru.mw.common.credit.sign.sms.SmsActions
import ru.mw.common.viewmodel.UseCase

class OpenHelpUseCase<ViewState : Any>(val destination: (ContractState) -> Unit, val analytics: SmsActions?) : UseCase<ScreenAction.CloseAction, ViewState, ContractState>() {
    override fun process(action: ScreenAction.CloseAction, destination: (ContractState) -> Unit): Flow<ViewState> {
        return flow {
            analytics?.onFaqClicked()
            // This is the process parameter, which shadows the constructor property of the same
            // name.
            destination(ContractState.IdleState)
        }
    }
}
