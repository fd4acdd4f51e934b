/*
 * Declares one suspending contract for the main-payment case. An implementation receives a
 * collector for emitting view states and a callback for a main-payment destination, and returns a
 * Boolean.
 */
package ru.mw.common.sbp.c2bGetPayment.viewModel.usecase

import kotlinx.coroutines.flow.FlowCollector
import ru.mw.common.sbp.c2bGetPayment.common.C2bGetPaymentInfoDestination
import ru.mw.common.sbp.c2bGetPayment.viewModel.SbpC2bFormViewModel

internal interface MainPaymentNavigator {

    suspend fun handleMainPayment(
        collector: FlowCollector<SbpC2bFormViewModel.ViewState>,
        destination: (C2bGetPaymentInfoDestination.MainPayment) -> Unit
    ): Boolean
}
