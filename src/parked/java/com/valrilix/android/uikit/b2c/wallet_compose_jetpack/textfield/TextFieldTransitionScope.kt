package com.valrilix.android.uikit.b2c.wallet_compose_jetpack.textfield

import androidx.compose.animation.animateColor
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color

internal object TextFieldTransitionScope {

    /**
     * Animates the label's progress and content color between the [TextFieldState] values.
     *
     * @param inputState the [TextFieldState] to animate to.
     * @param labelColor a function that provides the label's content color for a
     * [TextFieldState] value.
     * @param content receives the animated label progress and label content color.
     */
    @Composable
    fun Transition(
        inputState: TextFieldState,
        labelColor: @Composable (TextFieldState) -> Color,
        content: @Composable (labelProgress: Float, labelContentColor: Color) -> Unit
    ) {
        // One transition drives both the progress and the color, so they start and finish
        // together, each over 150 ms.
        val transition = updateTransition(inputState, label = "TextFieldInputState")
        val labelTransitionProgress by transition.animateFloat(
            label = "LabelProgress",
            transitionSpec = { tween(durationMillis = 150) },
        ) {
            // The label rests at 0 only when unfocused and empty. Focus or entered text moves it
            // to 1.
            when (it) {
                TextFieldState.UnfocusedEmpty -> 0.0f
                TextFieldState.Focused -> 1.0f
                TextFieldState.UnfocusedNotEmpty -> 1.0f
            }
        }
        val labelContentColor by transition.animateColor(
            label = "LabelContentColor",
            transitionSpec = { tween(durationMillis = 150) },
        ) {
            // The color is read per target state, so labelColor must return a color for every
            // state.
            labelColor(it)
        }
        content(labelTransitionProgress, labelContentColor)
    }
}
