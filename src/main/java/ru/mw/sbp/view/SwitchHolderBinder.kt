/*
 * Binds a switch row onto a ThreeTitlesWithSwitcher view. It shows the item's title, description
 * and checked state, and turns each toggle into a presenter event chosen by the item's setting
 * type.
 */
package ru.mw.sbp.view

import android.view.View
import com.valrilix.kit.ui.widget.container.ThreeTitlesWithSwitcher
import ru.mw.sbp.presenter.SbpSettingsPresenter.SettingType
import ru.mw.sbp.presenter.SbpSettingsPresenter.SwitchViewData
import ru.mw.utils.testing.setAccessibilityDescription

class SwitchHolderBinder(
    private val fragment: SbpSettingsFragment
) : (View, SwitchViewData) -> Unit {
    override fun invoke(holder: View, data: SwitchViewData) {
        // The row layout's root must be a ThreeTitlesWithSwitcher, or this cast throws.
        val thisSimpleHolder = holder as ThreeTitlesWithSwitcher

        // The previous listener must be detached first. Otherwise, setting isChecked below could
        // fire the listener left from an earlier bind of this reused view and dispatch an event
        // the user never made.
        thisSimpleHolder.switcher.setOnCheckedChangeListener(null)
        thisSimpleHolder.setTitle(data.title)
        thisSimpleHolder.switcher.isChecked = data.enabled
        // A blocked setting is still shown but cannot be toggled.
        thisSimpleHolder.switcher.isEnabled = !data.isBlocked
        thisSimpleHolder.switcher.setOnCheckedChangeListener { _, isChecked ->
            when (data.setting) {
                SettingType.OUTGOING_PAYMENTS -> {
                    // Turning off is logged to analytics before the event is dispatched; turning
                    // on is not logged.
                    if (!isChecked) fragment.analytics.trackSettingsSwitchOff()
                    fragment.presenter.dispatch(SbpSettingsView.ToggleEnabledEvent(isChecked))
                }
                SettingType.DEFAULT_BANK -> fragment.presenter.dispatch(SbpSettingsView.ToggleDisabledEvent(isChecked))
            }
            // Keeps the switch's accessibility description in step with the new state, as "true"
            // or "false".
            thisSimpleHolder.switcher.setAccessibilityDescription(isChecked.toString())
        }
        thisSimpleHolder.setDescription(data.description)
        thisSimpleHolder.setAccessibilityDescription(data.title)
        thisSimpleHolder.switcher.setAccessibilityDescription(data.enabled.toString())
    }
}
