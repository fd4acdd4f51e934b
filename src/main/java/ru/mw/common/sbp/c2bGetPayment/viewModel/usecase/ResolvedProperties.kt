/*
 * Immutable result holding an optional hint, two error-hint flags, optional balance error text and
 * whether confirmation is allowed.
 */
package ru.mw.common.sbp.c2bGetPayment.viewModel.usecase

import ru.mw.common.sbp.c2bGetPayment.viewModel.SbpC2bFormViewModel

internal data class ResolvedProperties(
    val hintText: String?,
    val showAmountErrorHint: Boolean,
    val showBalanceErrorHint: Boolean,
    val balanceErrorText: SbpC2bFormViewModel.TextWithLinkPart?,
    val canConfirm: Boolean
)
