package ru.mw.common.sbp.c2bGetPayment.viewModel.resultScreen

/**
 * Sealed, so an exhaustive when must handle every destination, including those carrying data.
 */
sealed class ResultDestination {
    object Home : ResultDestination()
    data class GoToIdentification(val identUpgradeType: NavigationTarget) : ResultDestination()
    data class GotoRedirectUrlDestination(val redirectUrl: String) : ResultDestination()
    data class OpenReceipt(val url : String) : ResultDestination()
    object Exit : ResultDestination()
}
