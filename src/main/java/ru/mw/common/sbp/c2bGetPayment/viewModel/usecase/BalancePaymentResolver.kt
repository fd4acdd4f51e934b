/*
 * Chooses the single message shown under an entered payment amount, from the amount text, a limit
 * and a balance. resolve makes its checks in a fixed order: a limit below 1 RUB, then a balance
 * below 1 RUB, then an amount out of range, then whether the balance covers the amount. The range
 * check and the hint text come from evaluateLimits. That text is used by both the error branches
 * and the final hint.
 */
package ru.mw.common.sbp.c2bGetPayment.viewModel.usecase

import ru.mw.common.base.apiModels.Currency
import ru.mw.common.base.apiModels.Money

internal class BalancePaymentResolver(
    private val amount: String?,
    private val limit: Money?,
    private val balance: Money?
) : AmountValidator {

    override fun resolve(): AmountMessage {
        // evaluateLimits runs once, and its text serves as both the error text and the hint text
        // below.
        val (isValid, limitExceeded, limitText) = evaluateLimits(amount, limit)

        // This is checked before the balance, so a limit under 1 RUB wins even when the balance is
        // also under 1 RUB.
        if (limitExceeded) {
            return AmountMessage.Error(limitText)
        }

        // A balance under 1 RUB takes precedence over an amount that is out of range.
        if (isBalanceBelowMinimum(balance)) {
            return AmountMessage.BalanceError(
                text = LOW_BALANCE_MESSAGE,
                linkText = TOP_UP_LABEL
            )
        }

        // For example, amount "0.5" with limit 100 fails the 1 RUB minimum, so the error carries
        // the text from sumLimitText.
        if (!isValid) {
            return AmountMessage.Error(limitText)
        }

        // A null amount or a null balance counts as enough funds, so the result falls through to
        // the hint.
        val insufficientFunds = amount?.let { amountValue ->
            val paymentAmount = Money(amountValue, Currency.RUB)
            balance?.let { it < paymentAmount } ?: false
        } ?: false

        return if (insufficientFunds) {
            AmountMessage.BalanceError(
                text = INSUFFICIENT_FUNDS_MESSAGE,
                linkText = TOP_UP_LABEL
            )
        } else {
            AmountMessage.Hint(limitText)
        }
    }

    // Returns (amount within range, limit below minimum, hint text).
    private fun evaluateLimits(amountValue: String?, limitValue: Money?): Triple<Boolean, Boolean, String> {
        val minimum = Money("1", Currency.RUB)
        // A null limit is never treated as exceeded.
        val limitExceeded = limitValue?.let { it < minimum } == true
        // A null amount counts as in range. A null limit puts no upper bound on the amount,
        // because the check only fails on an explicit false. For example, amount "500" with limit
        // 300 gives false.
        val isAmountWithinRange = amountValue?.let { value ->
            val amountMoney = Money(value, Currency.RUB)
            minimum <= amountMoney && (limitValue?.let { amountMoney <= it } != false)
        } ?: true

        // The first matching case wins. A missing limit always yields empty text, even when the
        // amount is below 1 RUB.
        val text = when {
            limitValue == null -> ""
            limitExceeded -> limitExceededText()
            isAmountWithinRange -> limitRangeText(limitValue)
            else -> sumLimitText(limitValue)
        }

        return Triple(isAmountWithinRange, limitExceeded, text)
    }

    private fun isBalanceBelowMinimum(balanceValue: Money?): Boolean =
        balanceValue?.let { it < Money("1", Currency.RUB) } ?: false

    companion object {
        private const val LOW_BALANCE_MESSAGE = "Баланс меньше 1 ₽. Пополнить"
        private const val INSUFFICIENT_FUNDS_MESSAGE = "Недостаточно денег. Пополнить"
        private const val TOP_UP_LABEL = "Пополнить"
    }
}
