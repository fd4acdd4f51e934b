/*
 * Checks the payment amount against the provider's per-operation maximum, then against the monthly
 * limit, then against the personal-limit flag. The first check that matches sends a GoToResult
 * destination carrying the matching resolution and returns true. When none match, the method
 * returns false and calls neither the destination nor the collector.
 */
package ru.mw.common.sbp.c2bGetPayment.viewModel.usecase

import kotlinx.coroutines.flow.FlowCollector
import ru.mw.common.identification.common.model.PersonalDataDto
import ru.mw.common.sbp.c2bGetPayment.common.C2bGetPaymentInfoDestination
import ru.mw.common.sbp.c2bGetPayment.common.C2bPaymentResolution
import ru.mw.common.sbp.c2bGetPayment.common.PaymentResolutionArguments
import ru.mw.common.sbp.c2bGetPayment.viewModel.SbpC2bFormViewModel

class LimitCheckHandler(
    private val personData: PersonalDataDto,
    private val paymentResolutionArguments: PaymentResolutionArguments
) : MainPaymentNavigator {
    override suspend fun handleMainPayment(
        collector: FlowCollector<SbpC2bFormViewModel.ViewState>,
        destination: (C2bGetPaymentInfoDestination.MainPayment) -> Unit
    ): Boolean {
        when {
            // The comparison is strict, so an amount equal to the maximum passes. For example,
            // 15000 against a maximum of 15000 is not caught here.
            paymentResolutionArguments.paymentAmount > paymentResolutionArguments.providerRangeMaxAmount -> {
                destination(
                    C2bGetPaymentInfoDestination.MainPayment.GoToResult(
                        C2bPaymentResolution.OneOperationLimitMet(
                            identification = personData.level,
                            passportExpired = personData.passportExpired,
                            limit = paymentResolutionArguments.providerRangeMaxAmount.value,
                            redirectUrl = paymentResolutionArguments.redirectUrl
                        )
                    )

                )
                return true
            }
            // This is reached only when the amount is within the per-operation maximum. An amount
            // over both limits is therefore reported as OneOperationLimitMet.
            paymentResolutionArguments.paymentAmount > paymentResolutionArguments.monthLimit -> {
                destination(
                    C2bGetPaymentInfoDestination.MainPayment.GoToResult(
                        C2bPaymentResolution.MonthLimitMet(
                            identification = personData.level,
                            passportExpired = personData.passportExpired,
                            limit = paymentResolutionArguments.monthLimit.value,
                            redirectUrl = paymentResolutionArguments.redirectUrl
                        )
                    )

                )
                return true
            }
            // The flag is checked last, so either amount-based result takes precedence over it.
            paymentResolutionArguments.personalLimitMet -> {
                destination(
                    C2bGetPaymentInfoDestination.MainPayment.GoToResult(
                        C2bPaymentResolution.PersonalLimitMet(
                            redirectUrl = paymentResolutionArguments.redirectUrl
                        )
                    )

                )
                return true
            }
        }
        // Returning false means no limit applied and no destination was sent.
        return false
    }

}
