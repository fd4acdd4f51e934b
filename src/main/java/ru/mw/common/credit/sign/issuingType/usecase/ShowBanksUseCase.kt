/*
 * Handles the refresh action on the issuing-type screen and reports only through analytics and the
 * signing logic. The returned flow emits no view state and never calls the destination callback,
 * so the screen state stays unchanged.
 */
package ru.mw.common.credit.sign.issuingType.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.mw.common.credit.sign.common.ContractState
import ru.mw.common.credit.sign.common.ScreenAction
import ru.mw.common.credit.sign.issuingType.SignContractIssuingTypeViewState
import ru.mw.common.credit.sign.logic.SignContractLogic
import ru.mw.common.credit.sign.logic.SignContractLogic.Companion.Destination
import ru.mw.common.credit.sign.sms.SmsActions
import ru.mw.common.viewmodel.UseCase

/**
 * юзкейс отправляет событие аналитики и передаёт переход в логику подписания
 */
class ShowBanksUseCase(private val logic: SignContractLogic, private val analytics: SmsActions) :
        UseCase<ScreenAction.RefreshAction, SignContractIssuingTypeViewState, ContractState>() {

    override fun process(action: ScreenAction.RefreshAction, destination: (ContractState) -> Unit): Flow<SignContractIssuingTypeViewState> = flow {
        // The analytics event is recorded before the transition is sent, and both happen only once
        // the flow is collected.
        analytics.onBankSelectionOpened()
        // The Resent destination is sent through the logic object and not through the destination
        // callback this method receives.
        logic.sendDestination(Destination.Resent)
    }
}
