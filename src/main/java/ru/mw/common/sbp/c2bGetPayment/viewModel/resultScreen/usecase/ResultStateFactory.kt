/*
 * Builds the result-screen view state for an SBP C2B payment from the transaction info, a status
 * string and optional subscription info. The status picks the icon and headline, the subscription
 * flags may add a second headline line, and the redirect URL picks the back button.
 */
package ru.mw.common.sbp.c2bGetPayment.viewModel.resultScreen.usecase

import ru.mw.common.base.ResultType
import ru.mw.common.base.apiModels.Currency
import ru.mw.common.base.formatCurrency
import ru.mw.common.sbp.c2bGetPayment.common.TransactionInfo
import ru.mw.common.sbp.c2bGetPayment.viewModel.resultScreen.ResultAction
import ru.mw.common.sbp.c2bGetPayment.viewModel.resultScreen.SbpC2bResultViewState
import ru.mw.common.transaction.api.model.C2bSubscriptionInfo
import ru.mw.common.utils.teldevik.teldevik
import ru.mw.common.viewmodel.ActionableButton

internal fun createState(
    transactionInfo: TransactionInfo,
    transactionStatus: String,
    c2bSubscriptionInfo: C2bSubscriptionInfo = C2bSubscriptionInfo()
): SbpC2bResultViewState {
    // Only the exact strings "SUCCESS" and "ERROR" match; any other value, including "WAITING" or
    // an unknown status, gets the waiting icon and the processing text.
    val (type, longMessage) = when (transactionStatus) {
        "SUCCESS" -> ResultType.Success to sentText
        "ERROR" -> ResultType.Error to rejectedText
        else -> ResultType.Waiting to processingText
    }
    // The linking result is added only when subscription extras exist. For example, SUCCESS with a
    // linked wallet gives "Платеж отправлен.\nКошелек привязан к магазину". Otherwise the headline
    // stays as chosen above.
    val messageWithSubscription = if (c2bSubscriptionInfo.c2bSubscriptionExtrasExist) {
        if (c2bSubscriptionInfo.c2bSubscriptionSucceed) {
            "$longMessage.\n$walletLinkedText"
        } else {
            "$longMessage.\n$walletNotLinkedText"
        }
    } else {
        longMessage
    }

    // The subtitle is the amount formatted in rubles, an em dash, then the merchant name.
    val shortMessage = "${formatCurrency(transactionInfo.amount, Currency.RUB)} — ${transactionInfo.merchantName}"

    // A null or empty redirect URL gives the home button with Back. Any other URL gives the
    // return-to-shop button carrying that URL.
    val backButton: ActionableButton<ResultAction> =
        if (transactionInfo.redirectUrl.isNullOrEmpty())
            ActionableButton("На главную", ResultAction.Back)
        else
            ActionableButton("Вернуться в магазин", ResultAction.GotoRedirectUrlAction(transactionInfo.redirectUrl))

    // Only the exact "WAITING" status disables the merchant button, so an unknown status shows the
    // waiting icon but keeps the button clickable.
    val isMerchantButtonClickable = transactionStatus != "WAITING"

    return SbpC2bResultViewState(
        title = teldevik(messageWithSubscription),
        subtitle = teldevik(shortMessage),
        resultIcon = type,
        goToMerchantAction = backButton,
        isMerchantButtonClickable = isMerchantButtonClickable,
    )
}

private const val processingText = "Платеж в обработке"
private const val sentText = "Платеж отправлен"
private const val rejectedText = "Платеж отклонен"
private const val walletLinkedText = "Кошелек привязан к магазину"
private const val walletNotLinkedText = "Кошелек не привязан к магазину"
