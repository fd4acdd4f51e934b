/*
 * Handles a RepaymentAction.UpdateAmount for the repayment screen, turning the action into a flow
 * of RepaymentViewState values with effects sent through a callback.
 */
package ru.mw.common.credit.info.screen.repayment.usecase

import kotlinx.coroutines.flow.flow
import ru.mw.common.credit.info.screen.repayment.RepaymentAction
import ru.mw.common.credit.info.screen.repayment.RepaymentEffect
import ru.mw.common.credit.info.screen.repayment.RepaymentViewState
import ru.mw.common.viewmodel.UseCase

class UpdateAmountUseCase : UseCase<RepaymentAction.UpdateAmount, RepaymentViewState, RepaymentEffect>() {
    /**
     * Nothing runs until the returned flow is collected; its builder body emits no view state and
     * leaves destination uncalled.
     */
    override fun process(action: RepaymentAction.UpdateAmount, destination: (RepaymentEffect) -> Unit) = flow<RepaymentViewState> {

    }
}
