/*
 * Maps true to ToggleableState.On and false to Off, never Indeterminate.
 */
package app.toggle

import androidx.compose.ui.state.ToggleableState

object ContractFactory {
    fun fromBoolean(value: Boolean): ToggleableState = if (value) {
        ToggleableState.On
    } else {
        ToggleableState.Off
    }
}
