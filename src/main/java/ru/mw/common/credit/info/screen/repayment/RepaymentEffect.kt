package ru.mw.common.credit.info.screen.repayment

/**
 * One-off outcomes of repayment handling: navigation or an error.
 */
sealed class RepaymentEffect {
    object Navigate : RepaymentEffect()

    object ShowError : RepaymentEffect()
}
