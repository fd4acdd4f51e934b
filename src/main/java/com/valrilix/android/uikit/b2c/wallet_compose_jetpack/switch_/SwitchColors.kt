/*
 * Holds a switch's six colors and picks one per part from the enabled and checked flags passed in
 * by the caller.
 */
package com.valrilix.android.uikit.b2c.wallet_compose_jetpack.switch_

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color

@Stable
public class SwitchColors(
    val checkedTrack: Color,
    val checkedTrackDisabled: Color,
    val checkedThumb: Color,
    val uncheckedTrack: Color,
    val uncheckedThumb: Color,
    val disabledThumb: Color,
) {

    public fun borderColor(enabled: Boolean): Color {
        return when {
            enabled -> Color.Unspecified
            else -> disabledThumb
        }
    }

    @Composable
    public fun dotColor(enabled: Boolean): Color {
        // Picks by the enabled flag alone, so a disabled switch's dot is uncheckedThumb.
        return when {
            enabled -> checkedThumb
            else -> uncheckedThumb
        }
    }

    @Composable
    public fun trackColor(enabled: Boolean, checked: Boolean): Color {
        // The enabled flag matters only when checked: an unchecked switch gets uncheckedTrack
        // whether it is enabled or not.
        return when {
            checked -> when {
                enabled -> checkedTrack
                else -> checkedTrackDisabled
            }
            else -> uncheckedTrack
        }
    }
}
