/*
 * Builds a text field's border as observable state: focus and error status pick a target width,
 * animated over 150 ms when enabled, while the color comes from the colors' indicator color for
 * the same inputs.
 */
package com.valrilix.android.uikit.b2c.wallet_compose_jetpack.textfield

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.Dp

/**
 * Border stroke of a text field: its width is animated between the focused, error and
 * unfocused thickness while enabled, a disabled field keeps the unfocused thickness.
 */
@Composable
private fun animateBorderStrokeAsState(
        enabled: Boolean,
        isError: Boolean,
        interactionSource: InteractionSource,
        colors: TextFieldColors,
        focusedBorderThickness: Dp,
        unfocusedBorderThickness: Dp,
        errorBorderThickness: Dp
): State<BorderStroke> {
    val focused by interactionSource.collectIsFocusedAsState()
    val stroke = colors.indicatorColor(enabled, isError, interactionSource)

    // Focus is checked before error, so a focused field in error still gets the focused thickness.
    val targetThickness = if (focused) {
        focusedBorderThickness
    } else if (isError) {
        errorBorderThickness
    } else {
        unfocusedBorderThickness
    }

    val animatedThickness = if (enabled) {
        animateDpAsState(
                targetThickness,
                tween(durationMillis = 150)
        )
    } else {
        // A disabled field skips the animation and uses the unfocused thickness, even if focused
        // or in error.
        rememberUpdatedState(unfocusedBorderThickness)
    }

    // Reading both values here recomposes this function whenever the animated width or the
    // indicator color changes.
    return rememberUpdatedState(BorderStroke(animatedThickness.value, SolidColor(stroke.value)))
}
