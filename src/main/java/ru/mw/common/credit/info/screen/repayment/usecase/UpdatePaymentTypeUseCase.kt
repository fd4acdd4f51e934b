/*
 * Handles a RepaymentAction.UpdatePaymentType on the repayment screen as a UseCase that yields
 * RepaymentViewState values as a flow and reports RepaymentEffect values through a callback.
 */
package ru.mw.common.credit.info.screen.repayment.usecase

import kotlinx.coroutines.flow.flow
import ru.mw.common.credit.info.screen.repayment.RepaymentAction
import ru.mw.common.credit.info.screen.repayment.RepaymentEffect
import ru.mw.common.credit.info.screen.repayment.RepaymentViewState
import ru.mw.common.viewmodel.UseCase

class UpdatePaymentTypeUseCase : UseCase<RepaymentAction.UpdatePaymentType, RepaymentViewState, RepaymentEffect>() {
    /**
     * Calling process only builds the flow; collecting it runs the body, which emits nothing and
     * completes at once.
     */
    override fun process(action: RepaymentAction.UpdatePaymentType, destination: (RepaymentEffect) -> Unit) = flow<RepaymentViewState> {

    }
}
