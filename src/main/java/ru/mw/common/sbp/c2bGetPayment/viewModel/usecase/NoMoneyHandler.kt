/*
 * Checks that a ruble balance exists and that it covers the payment amount. With no balance, it
 * emits an alert view state and returns true without navigating. With a balance smaller than the
 * amount, it sends a NoMoney result carrying the shortfall and returns true. Otherwise it returns
 * false and does nothing.
 */
package ru.mw.common.sbp.c2bGetPayment.viewModel.usecase

import kotlinx.coroutines.flow.FlowCollector
import ru.mw.common.base.apiModels.Money
import ru.mw.common.sbp.c2bGetPayment.common.C2bGetPaymentInfoAction
import ru.mw.common.sbp.c2bGetPayment.common.C2bGetPaymentInfoDestination
import ru.mw.common.sbp.c2bGetPayment.common.C2bPaymentResolution
import ru.mw.common.sbp.c2bGetPayment.common.PaymentResolutionArguments
import ru.mw.common.sbp.c2bGetPayment.viewModel.SbpC2bFormViewModel
import ru.mw.common.utils.teldevik.Teldevik
import ru.mw.common.viewmodel.ActionableAlert
import ru.mw.common.viewmodel.AlertAction

class NoMoneyHandler(
    private val rubBalance: Money?,
    private val paymentResolutionArguments: PaymentResolutionArguments
) : MainPaymentNavigator {
    override suspend fun handleMainPayment(
        collector: FlowCollector<SbpC2bFormViewModel.ViewState>,
        destination: (C2bGetPaymentInfoDestination.MainPayment) -> Unit
    ): Boolean {
        // A missing balance is shown as an alert on the form, not as a result destination.
        if (rubBalance == null) {
            collector.emit(
                SbpC2bFormViewModel.ViewState(
                    false,
                    error = ActionableAlert(
                        title = "Нет рублевого счета",
                        subTitle = Teldevik.instance.teldevikText("Не удалось оплатить"),
                        leftAction = AlertAction(
                            title = "Закрыть",
                            action = C2bGetPaymentInfoAction.MainPayment.ClickCross
                        )
                    )
                )
            )
            return true
        } else {
            // The comparison is strict, so a balance exactly equal to the amount passes this
            // check.
            if (rubBalance < paymentResolutionArguments.paymentAmount) {
                destination(
                    C2bGetPaymentInfoDestination.MainPayment.GoToResult(
                        C2bPaymentResolution.NoMoney(
                            needMoney = (paymentResolutionArguments.paymentAmount.minus(rubBalance)?.value).toString(),
                            redirectUrl = paymentResolutionArguments.redirectUrl
                        )
                    )
                )
                return true

            } else {
                // Returning false means the balance is enough and no state or destination was
                // produced.
                return false
            }
        }
    }

}
