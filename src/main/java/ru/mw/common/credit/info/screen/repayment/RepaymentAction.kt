/*
 * User intents on the repayment screen. RepaymentViewModel maps each subclass by its class to one
 * use case. The amount arrives as raw text.
 */
package ru.mw.common.credit.info.screen.repayment

import ru.mw.common.credit.info.api.PaymentMethod

sealed class RepaymentAction {
    object Refresh : RepaymentAction()

    object Submit : RepaymentAction()

    object Dismiss : RepaymentAction()

    data class UpdatePaymentType(val paymentMethod: PaymentMethod) : RepaymentAction()

    data class UpdateAmount(val amount: String) : RepaymentAction()
}
