/*
 * Sealed set of analytics actions that SbpAnalytics reports. ScreenAction covers the confirmation
 * screen and ResultAction the result screen. Only the checkmark tap carries data: its new enabled
 * state.
 */
package app.sbp.analytics

sealed class AnalyticsAction {
    sealed class ScreenAction : AnalyticsAction() {
        object PageOpened : ScreenAction()
        object CancelTapped : ScreenAction()
        object ScreenDismissed : ScreenAction()
        object TariffsTapped : ScreenAction()
        data class NonAcceptableCheckmarkTapped(val enabled: Boolean) : ScreenAction()
    }

    sealed class ResultAction : AnalyticsAction() {
        object ResultOpened : ResultAction()
        object ResultCloseTapped : ResultAction()
        object ResultDismissed : ResultAction()
    }
}
