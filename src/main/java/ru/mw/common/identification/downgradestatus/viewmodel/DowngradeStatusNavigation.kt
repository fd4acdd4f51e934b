/*
 * Closed set of three singleton destinations, so a `when` over them can be checked for
 * exhaustiveness.
 */
package ru.mw.common.identification.downgradestatus.viewmodel

sealed class DowngradeStatusNavigation {
    object RetryDestination : DowngradeStatusNavigation()
    object CloseDestination : DowngradeStatusNavigation()
    object DismissDestination : DowngradeStatusNavigation()
}
