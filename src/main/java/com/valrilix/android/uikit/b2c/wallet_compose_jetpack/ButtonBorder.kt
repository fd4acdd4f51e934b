/*
 * Picks one of three optional border strokes from a button's enabled and pressed flags and returns
 * it as Compose State.
 */
package com.valrilix.android.uikit.b2c.wallet_compose_jetpack

import androidx.compose.foundation.BorderStroke
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState

// Border strokes for the enabled, pressed and disabled states of a button
@Stable
class ButtonBorder(
    private val enabled: BorderStroke? = null,
    private val pressed: BorderStroke? = null,
    private val disabled: BorderStroke? = null
) {

    @Composable
    fun borderStroke(enabled: Boolean, pressed: Boolean): State<BorderStroke?> {
        return rememberUpdatedState(
            when {
                // Pressed only counts when enabled: a disabled button that is pressed gets the
                // disabled stroke, and any stroke left unset gives null.
                enabled && pressed -> this.pressed
                enabled -> this.enabled
                else -> disabled
            }
        )
    }
}
