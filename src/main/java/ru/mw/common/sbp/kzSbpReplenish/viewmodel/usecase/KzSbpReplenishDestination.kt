/*
 * Navigation targets that use cases can request through their destination callback. Only
 * OpenInvoice carries data, the URL to open.
 */
package ru.mw.common.sbp.kzSbpReplenish.viewmodel.usecase

sealed class KzSbpReplenishDestination {
    object Home : KzSbpReplenishDestination()
    data class OpenInvoice(
        val url: String
    ) : KzSbpReplenishDestination()
    object Finish : KzSbpReplenishDestination()
}
