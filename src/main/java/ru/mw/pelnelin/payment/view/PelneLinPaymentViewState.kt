/*
 * Immutable payment screen state: optional amount, limit and commission, loading and error passed
 * to LoadState, a payment-in-progress flag and a separate popup error.
 */
package ru.mw.pelnelin.payment.view

import java.math.BigDecimal
import ru.mw.moneyutils.Money2
import ru.mw.mvi.LoadState

data class PelneLinPaymentViewState(
    val amount: Money2? = null,
    val limit: BigDecimal? = null,
    val commission: CommissionState? = null,
    override val isLoading: Boolean = false,
    override val error: Throwable? = null,
    val paymentInProgress: Boolean = false,
    val popupError: Throwable? = null
): LoadState(isLoading, error)
