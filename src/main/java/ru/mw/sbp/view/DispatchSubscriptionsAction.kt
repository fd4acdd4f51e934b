/*
 * When invoked, it first logs the subscriptions-opened analytics event and then dispatches
 * NavigationEvent to the fragment's presenter.
 */
package ru.mw.sbp.view

class DispatchSubscriptionsAction(
    private val fragment: SbpSettingsFragment
) : () -> Unit {
    override fun invoke() {
        fragment.analytics.trackOpenSbpC2bSubscriptions()
        fragment.presenter.dispatch(SbpSettingsView.NavigationEvent())
    }
}
