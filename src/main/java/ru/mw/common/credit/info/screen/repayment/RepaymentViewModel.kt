/*
 * Drives the repayment screen. Each RepaymentAction class is mapped to a use case, and a reducer
 * merges each new RepaymentViewState onto the previous one. The initial state supplies fixed
 * Russian labels, SBP as the payment method, and loading and commission display switched off.
 * Contract number and the money amounts start null until a use case supplies them.
 */
package ru.mw.common.credit.info.screen.repayment

import kotlin.reflect.KClass
import ru.mw.common.credit.info.api.PaymentMethod
import ru.mw.common.credit.info.screen.repayment.usecase.GetRepaymentUrlUseCase
import ru.mw.common.credit.info.screen.repayment.usecase.UpdateAmountUseCase
import ru.mw.common.credit.info.screen.repayment.usecase.UpdatePaymentTypeUseCase
import ru.mw.common.viewmodel.CommonViewModel
import ru.mw.common.viewmodel.SimpleUseCase
import ru.mw.common.viewmodel.StateReducer
import ru.mw.common.viewmodel.UseCase

class RepaymentViewModel :
    CommonViewModel<RepaymentAction, RepaymentViewState, RepaymentEffect>() {
    override fun createViewStateCombiner(): StateReducer<RepaymentViewState> {
        // Every field takes the next value if it is non-null, otherwise the previous one. Example:
        // prev has paymentMethod SBP and amountValue null, next has paymentMethod null and
        // amountValue set; the result keeps SBP and takes the new amount. A field once set can
        // only be replaced by another non-null value, never reset to null here.
        return StateReducer { prev, next ->
            fun mergeState(
                prev: RepaymentViewState,
                next: RepaymentViewState
            ): RepaymentViewState {
                // Each field of RepaymentViewState must be listed. A field left out would silently
                // fall back to its null default on every merge, losing its prior value.
                return RepaymentViewState(
                    isLoadingFlag = next.isLoadingFlag ?: prev.isLoadingFlag,
                    contractNumberText = next.contractNumberText ?: prev.contractNumberText,
                    payToday = next.payToday ?: prev.payToday,
                    payLastDayMoney = next.payLastDayMoney ?: prev.payLastDayMoney,
                    paymentMethod = next.paymentMethod ?: prev.paymentMethod,
                    amountValue = next.amountValue ?: prev.amountValue,
                    isCommissionDisplayed = next.isCommissionDisplayed
                        ?: prev.isCommissionDisplayed,
                    screenTitle = next.screenTitle ?: prev.screenTitle,
                    title = next.title ?: prev.title,
                    subtitle = next.subtitle ?: prev.subtitle,
                    contractNumberTitleText = next.contractNumberTitleText
                        ?: prev.contractNumberTitleText,
                    loanAmountTitleText = next.loanAmountTitleText ?: prev.loanAmountTitleText,
                    paymentMethodTitle = next.paymentMethodTitle ?: prev.paymentMethodTitle,
                    commissionTextValue = next.commissionTextValue ?: prev.commissionTextValue,
                    commissionTitleText = next.commissionTitleText ?: prev.commissionTitleText,
                    commissionPercentText = next.commissionPercentText ?: prev.commissionPercentText
                )
            }

            return@StateReducer mergeState(prev, next)
        }
    }

    /**
     * Keys are the action classes. Refresh and Dismiss get SimpleUseCase lambdas that ignore both
     * arguments and do nothing. Submit, UpdatePaymentType and UpdateAmount have dedicated use
     * cases. An action class missing from this map has no handler here.
     */
    override fun getUseCases(): Map<KClass<out RepaymentAction>, UseCase<out RepaymentAction, out RepaymentViewState, out RepaymentEffect>> {
        return mapOf(
            RepaymentAction.Refresh::class to SimpleUseCase<RepaymentAction.Refresh, RepaymentViewState, RepaymentEffect> { _, _ -> },
            RepaymentAction.Dismiss::class to SimpleUseCase<RepaymentAction.Dismiss, RepaymentViewState, RepaymentEffect> { _, _ -> },
            RepaymentAction.Submit::class to GetRepaymentUrlUseCase(),
            RepaymentAction.UpdatePaymentType::class to UpdatePaymentTypeUseCase(),
            RepaymentAction.UpdateAmount::class to UpdateAmountUseCase()
        )
    }

    /**
     * Only static labels and flags are set. The contract number, payToday, payLastDayMoney and
     * amountValue stay null until later states fill them in, and the reducer keeps these values
     * through merges that leave them null.
     */
    override fun initialViewState(): RepaymentViewState {
        return RepaymentViewState(
            isLoadingFlag = false,
            paymentMethod = PaymentMethod.SBP,
            isCommissionDisplayed = false,
            screenTitle = "Платеж",
            title = "МФК «Пример Кредит»",
            subtitle = "Проверьте данные перед оплатой",
            contractNumberTitleText = "Номер договора",
            loanAmountTitleText = "Сумма задолженности",
            paymentMethodTitle = "Способ оплаты",
            commissionTextValue = "Банк, выпустивший карту, может брать дополнительную комиссию",
            commissionTitleText = "Комиссия",
            commissionPercentText = "0%"
        )
    }
}
