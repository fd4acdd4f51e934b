/*
 * The common contract for validators, each of which turns its input into one AmountMessage.
 */
package ru.mw.common.sbp.c2bGetPayment.viewModel.usecase

internal sealed interface AmountValidator {
    fun resolve(): AmountMessage
}
