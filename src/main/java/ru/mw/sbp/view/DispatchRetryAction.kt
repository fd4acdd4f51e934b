/*
 * Retry callback that dispatches ShowStatusEvent to the fragment's presenter each time it is
 * invoked.
 */
package ru.mw.sbp.view

class DispatchRetryAction(
    private val fragment: SbpSettingsFragment
) : () -> Unit {
    override fun invoke() {
        fragment.presenter.dispatch(SbpSettingsView.ShowStatusEvent())
    }
}
