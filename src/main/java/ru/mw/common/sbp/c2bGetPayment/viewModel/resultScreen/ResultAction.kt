/*
 * A sealed set of result-screen actions: objects carry no data, while data classes carry a
 * transaction, a redirect URL or an identification upgrade target.
 */
package ru.mw.common.sbp.c2bGetPayment.viewModel.resultScreen

import ru.mw.common.sbp.c2bGetPayment.common.TransactionInfo

/**
 * Because the class is sealed, a when over these cases can be exhaustive without an else branch.
 */
sealed class ResultAction {
    object Close : ResultAction()
    data class Polling(val transactionInfo: TransactionInfo) : ResultAction()
    object Retry : ResultAction()
    object Back : ResultAction()
    data class GotoRedirectUrlAction(val redirectUrl: String) : ResultAction()
    object Refresh : ResultAction()
    data class ClickToUpgradeIdentificationStatus(val identUpgradeType: NavigationTarget) : ResultAction()
    object Done : ResultAction()
}
