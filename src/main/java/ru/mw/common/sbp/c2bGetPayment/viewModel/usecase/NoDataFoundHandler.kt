/*
 * Guards against missing personal data or missing payment arguments. If either is null, it emits a
 * non-loading view state with an alert whose only action is the close click, and it returns true.
 * Otherwise it emits nothing and returns false. The destination callback is never invoked here, so
 * this case is shown as an alert on the form instead of navigating to a result.
 */
package ru.mw.common.sbp.c2bGetPayment.viewModel.usecase

import kotlinx.coroutines.flow.FlowCollector
import ru.mw.common.identification.common.model.PersonalDataDto
import ru.mw.common.sbp.c2bGetPayment.common.C2bGetPaymentInfoAction
import ru.mw.common.sbp.c2bGetPayment.common.C2bGetPaymentInfoDestination
import ru.mw.common.sbp.c2bGetPayment.common.PaymentResolutionArguments
import ru.mw.common.sbp.c2bGetPayment.viewModel.SbpC2bFormViewModel
import ru.mw.common.utils.teldevik.Teldevik
import ru.mw.common.viewmodel.ActionableAlert
import ru.mw.common.viewmodel.AlertAction

class NoDataFoundHandler(
    private val personData: PersonalDataDto?,
    private val paymentResolutionArguments: PaymentResolutionArguments?
) : MainPaymentNavigator {
    override suspend fun handleMainPayment(
        collector: FlowCollector<SbpC2bFormViewModel.ViewState>,
        destination: (C2bGetPaymentInfoDestination.MainPayment) -> Unit
    ): Boolean {
        // Either value being null is enough to trigger the alert.
        if (paymentResolutionArguments == null || personData == null) {
            collector.emit(
                SbpC2bFormViewModel.ViewState(
                    false,
                    error = ActionableAlert(
                        title = "Что-то пошло не так",
                        subTitle = Teldevik.instance.teldevikText("Попробуйте позднее"),
                        leftAction = AlertAction(
                            title = "Закрыть",
                            action = C2bGetPaymentInfoAction.MainPayment.ClickCross
                        )
                    )
                )
            )
            // True signals that this case has been handled through the emitted state.
            return true
        } else {
            // False leaves the state untouched.
            return false
        }
    }

}
