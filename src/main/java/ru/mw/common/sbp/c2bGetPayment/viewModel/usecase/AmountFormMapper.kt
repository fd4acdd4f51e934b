/*
 * Turns the resolver's AmountMessage into form properties: hint text, error flags, balance error
 * text with its link part, and whether confirming is allowed. It also builds the ruble-formatted
 * limit texts.
 */
package ru.mw.common.sbp.c2bGetPayment.viewModel.usecase

import ru.mw.common.base.apiModels.Currency
import ru.mw.common.base.apiModels.Money
import ru.mw.common.base.formatCurrency
import ru.mw.common.sbp.c2bGetPayment.viewModel.SbpC2bFormViewModel
import ru.mw.common.utils.teldevik.teldevik

internal fun buildFormState(amount: String?, limit: Money?, balance: Money?): ResolvedProperties {
    val result = BalancePaymentResolver(amount, limit, balance).resolve()

    // A BalanceError gives no hint text. Its text reaches the form only through balanceErrorText.
    val hintText = when (result) {
        is AmountMessage.Hint -> result.text
        is AmountMessage.Error -> result.text
        else -> null
    }

    // Every result except Hint, including BalanceError, marks the amount field as in error.
    // Confirming needs a Hint and a non-blank amount, so a Hint for a null amount still blocks
    // confirmation.
    return ResolvedProperties(
        hintText = hintText,
        showAmountErrorHint = result !is AmountMessage.Hint,
        showBalanceErrorHint = result is AmountMessage.BalanceError,
        balanceErrorText =
            if (result is AmountMessage.BalanceError) SbpC2bFormViewModel.TextWithLinkPart(
                result.text,
                linkPart = result.linkText)
            else null,
        canConfirm = result is AmountMessage.Hint && !amount.isNullOrBlank()
    )
}

internal fun limitRangeText(amountLimit: Money): String {
    return "От 1 до ${formatCurrency(amountLimit.value, Currency.RUB)}"
}

internal fun sumLimitText(amountLimit: Money): String {
    return "Сумма должна быть от 1 до ${formatCurrency(amountLimit.value, Currency.RUB)}"
}

internal fun limitExceededText(): String {
    return teldevik("Превышен лимит на сумму платежей и переводов в месяц")
}
