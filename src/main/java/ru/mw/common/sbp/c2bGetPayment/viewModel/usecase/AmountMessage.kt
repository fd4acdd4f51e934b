/*
 * The three validation outcomes: a neutral hint, an amount error, or a balance error with extra
 * link text.
 */
package ru.mw.common.sbp.c2bGetPayment.viewModel.usecase

internal sealed interface AmountMessage {
    data class Hint(val text: String) : AmountMessage
    data class Error(val text: String) : AmountMessage
    data class BalanceError(val text: String, val linkText: String) : AmountMessage
}
