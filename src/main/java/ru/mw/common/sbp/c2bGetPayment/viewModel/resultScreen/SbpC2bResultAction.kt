/*
 * Actions on the payment result screen: back, refresh, done, retry and close, plus an
 * identification upgrade with a NavigationTarget, a redirect to a URL, and polling that carries a
 * TransactionInfo.
 */
package ru.mw.common.sbp.c2bGetPayment.viewModel.resultScreen

import ru.mw.common.sbp.c2bGetPayment.common.TransactionInfo

sealed class SbpC2bResultAction {
    object Back : SbpC2bResultAction()
    object Refresh : SbpC2bResultAction()

    object Done : SbpC2bResultAction()

    object Retry : SbpC2bResultAction()

    data class ClickToUpgradeIdentificationStatus(val identUpgradeType: NavigationTarget) : SbpC2bResultAction()

    data class GotoRedirectUrlAction(val redirectUrl: String) : SbpC2bResultAction()

    object Close : SbpC2bResultAction()

    data class Polling(val transactionInfo: TransactionInfo): SbpC2bResultAction()
}
