/*
 * Places the result view model can navigate to: home, identification upgrade with a
 * NavigationTarget, a redirect URL, a receipt URL, or exit.
 */
package ru.mw.common.sbp.c2bGetPayment.viewModel.resultScreen

sealed class ResultDestination {
    object Home: ResultDestination()
    data class GoToIdentification(val identUpgradeType: NavigationTarget): ResultDestination()

    data class GotoRedirectUrlDestination(val redirectUrl: String): ResultDestination()
    data class OpenReceipt(val url : String) : ResultDestination()

    object Exit: ResultDestination()
}
