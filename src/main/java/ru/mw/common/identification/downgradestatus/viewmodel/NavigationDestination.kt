/*
 * Navigation targets handed to a use case's destination callback; only GoToFinalScreen carries
 * data, a DowngradeStatusResult.
 */
package ru.mw.common.identification.downgradestatus.viewmodel

sealed class NavigationDestination {
    object Back : NavigationDestination()
    data class GoToFinalScreen(val status: DowngradeStatusResult) : NavigationDestination()
    object Finish : NavigationDestination()
}
