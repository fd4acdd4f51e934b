/*
 * Screen modes in which only the error case carries a DowngradeStatusResult; the idle and empty
 * cases are singletons.
 */
package ru.mw.common.identification.downgradestatus.viewmodel

sealed class ScreenState {
    object IdleScreen : ScreenState()
    data class DowngradeStatusErrorScreen(val downgradeStatusResult: DowngradeStatusResult) : ScreenState()
    object EmptyScreen : ScreenState()
}
