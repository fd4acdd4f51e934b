/*
 * Handles the repayment screen's Submit action as a UseCase, returning RepaymentViewState values
 * as a flow and passing RepaymentEffect values to a callback.
 */
package ru.mw.common.credit.info.screen.repayment.usecase

import kotlinx.coroutines.flow.flow
import ru.mw.common.credit.info.screen.repayment.RepaymentAction
import ru.mw.common.credit.info.screen.repayment.RepaymentEffect
import ru.mw.common.credit.info.screen.repayment.RepaymentViewState
import ru.mw.common.viewmodel.UseCase

class GetRepaymentUrlUseCase : UseCase<RepaymentAction.Submit, RepaymentViewState, RepaymentEffect>() {
    /**
     * The flow is cold, so its builder body runs only when collected; the body emits no state and
     * never calls destination.
     */
    override fun process(action: RepaymentAction.Submit, destination: (RepaymentEffect) -> Unit) = flow<RepaymentViewState> {

    }
}
