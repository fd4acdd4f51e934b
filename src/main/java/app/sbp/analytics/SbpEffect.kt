/*
 * Sealed set of one-shot effects: dismissing a dialog, or navigating back, closing, or opening a
 * tariff URL.
 */
package app.sbp.analytics

sealed class SbpEffect {
    sealed class DialogEffect {
        object DialogDismissEffect : DialogEffect()
    }

    sealed class NavigationEffect {
        object NavigationBack : NavigationEffect()
        object NavigationClose : NavigationEffect()
        data class GoToTariff(val url: String) : NavigationEffect()
    }
}
