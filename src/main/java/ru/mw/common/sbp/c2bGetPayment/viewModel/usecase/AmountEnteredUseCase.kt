/*
 * Handles an amount-entered action. It normalizes the input, logs and stores it, and clears the
 * transaction ID. It then checks the amount against the current limit and balance and emits one
 * new form state. The work runs only when the returned cold flow is collected. The limit and
 * balance lambdas are read at that point, so each run sees their current values.
 */
package ru.mw.common.sbp.c2bGetPayment.viewModel.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.mw.common.base.apiModels.Money
import ru.mw.common.base.normalizeDecimal
import ru.mw.common.sbp.c2bGetPayment.analytics.PaymentFormAnalytics
import ru.mw.common.sbp.c2bGetPayment.common.C2bGetPaymentInfoAction
import ru.mw.common.sbp.c2bGetPayment.common.C2bGetPaymentInfoDestination
import ru.mw.common.sbp.c2bGetPayment.viewModel.SbpC2bFormViewModel
import ru.mw.common.viewmodel.UseCase

/**
 * Валидация введенной суммы платежа
 */
internal class AmountEnteredUseCase(
    private val takeLimit: () -> Money?,
    private val takeBalance: () -> Money?,
    private val updateAmount: (String?) -> Unit,
    private val resetTransactionID: () -> Unit,
    private val sbpC2bFormAnalytics: PaymentFormAnalytics,
) : UseCase<C2bGetPaymentInfoAction.MainPayment.AmountEntered, SbpC2bFormViewModel.ViewState, C2bGetPaymentInfoDestination.MainPayment>() {

    override fun process(
        action: C2bGetPaymentInfoAction.MainPayment.AmountEntered,
        destination: (C2bGetPaymentInfoDestination.MainPayment) -> Unit
    ): Flow<SbpC2bFormViewModel.ViewState> = flow {
        // A null input stays null. Otherwise the normalized string is used for logging, storage
        // and validation.
        val amount = action.amount?.normalizeDecimal()
        sbpC2bFormAnalytics.logAmountFilled(amount)

        // An empty normalized amount is stored as null, so the stored value is either null or
        // non-empty.
        if (amount?.isEmpty() == true) {
            updateAmount(null)
        } else {
            updateAmount(amount)
        }
        // This runs on every amount change, including an empty or null input.
        resetTransactionID()

        val formState = buildFormState(amount, takeLimit.invoke(), takeBalance.invoke())
        // The new state sets only these fields. The destination callback is never called here.
        val newState = SbpC2bFormViewModel.ViewState(
            amount = amount,
            amountHint = formState.hintText,
            isAmountFieldInError = formState.showAmountErrorHint,
            showBalanceHint = formState.showBalanceErrorHint,
            balanceErrorText = formState.balanceErrorText,
            canConfirm = formState.canConfirm,
        )
        emit(newState)
    }
}
