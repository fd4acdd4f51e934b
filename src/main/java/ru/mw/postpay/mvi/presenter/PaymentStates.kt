/*
 * Builds header states for the post-payment screen: an empty one, a rejected one and an
 * in-processing one, plus the "amount — provider" text line. The rejected and in-processing states
 * each combine a logo, a fixed Russian title, the given subtitle and the same background colour.
 */
package ru.mw.postpay.mvi.presenter

import ru.mw.R
import ru.mw.moneyutils.Money2
import ru.mw.utils.Utils

object PaymentStates {
/**
 * Only the subtitle is set, so the logo, title and colour keep HeaderViewState's defaults.
 */
fun emptyState(subtitle: String): PostpayPresenter.ViewState.HeaderViewState {
    return PostpayPresenter.ViewState.HeaderViewState(subtitle = subtitle)
}

fun errorState(subtitle: String) = PostpayPresenter.ViewState.HeaderViewState(
        PostpayPresenter.ViewState.Logo.ERROR,
        "Платеж отклонен",
        subtitle,
        R.color.black_10)

fun waitingState(subtitle: String) =PostpayPresenter.ViewState.HeaderViewState(
        PostpayPresenter.ViewState.Logo.WAITING,
        "Платеж в обработке",
        subtitle,
        R.color.black_10)

/**
 * The formatted amount and the provider name are joined with a spaced dash, for example "<amount>
 * — Provider".
 */
fun amountWithProvider(amount: Money2, providerName: String) = Utils.formatMoney(amount, 0, 2) + " — " + providerName
}
