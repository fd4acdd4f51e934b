/*
 * Supplies a checkbox's colors as Compose State values, animated with tween transitions. Box and
 * border always target their single stored color: the toggle state picks only the animation
 * duration, and when disabled the color is held without animation. Checkmark, title and subtitle
 * switch between checked and unchecked colors by the enabled flag alone. Equality and hashing
 * cover only the four box-related colors.
 */
package com.valrilix.android.uikit.b2c.wallet_compose_jetpack.checkbox

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.state.ToggleableState

@Stable
class CheckboxColors internal constructor(
    private val checkmarkChecked: Color,
    private val boxChecked: Color,
    private val borderChecked: Color,
    private val checkmarkUnchecked: Color,

    private val titleChecked: Color,
    private val subtitleChecked: Color,

    private val titleUnchecked: Color,
    private val subtitleUnchecked: Color
) {
    @Composable
    internal fun borderColor(enabled: Boolean, state: ToggleableState): State<Color> {
        // The duration is 100 ms when the state is Off and 50 ms for On or Indeterminate; the
        // target color never depends on state.
        return if (enabled) {
            animateColorAsState(
                borderChecked,
                tween(if (state == ToggleableState.Off) 100 else 50)
            )
        } else {
            // When disabled there is no animation, and the State just tracks borderChecked across
            // recompositions.
            rememberUpdatedState(borderChecked)
        }
    }

    @Composable
    internal fun boxColor(enabled: Boolean, state: ToggleableState): State<Color> {
        return if (enabled) {
            animateColorAsState(
                boxChecked,
                tween(if (state == ToggleableState.Off) 100 else 50)
            )
        } else {
            rememberUpdatedState(boxChecked)
        }
    }

    @Composable
    internal fun checkmarkColor(enabled: Boolean, state: ToggleableState): State<Color> {

        // Here enabled picks the target: enabled=false fades toward checkmarkUnchecked over 100 ms
        // if the state is Off, or 50 ms otherwise.
        return animateColorAsState(
            if (enabled) checkmarkChecked else checkmarkUnchecked,
            tween(if (state == ToggleableState.Off) 100 else 50)
        )
    }

    @Composable
    internal fun subtitleColor(enabled: Boolean): State<Color> {
        return animateColorAsState(
            if (enabled) subtitleChecked else subtitleUnchecked,
            tween(100)
        )
    }

    @Composable
    internal fun titleColor(enabled: Boolean): State<Color> {
        return animateColorAsState(
            if (enabled) titleChecked else titleUnchecked,
            tween(100)
        )
    }

    /**
     * Title and subtitle colors are not compared, so two instances that differ only there are
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is CheckboxColors) return false
        if (checkmarkChecked != other.checkmarkChecked) return false
        if (boxChecked != other.boxChecked) return false
        if (borderChecked != other.borderChecked) return false
        if (checkmarkUnchecked != other.checkmarkUnchecked) return false
        return true
    }

    override fun hashCode(): Int {
        // Combines the same four fields that equals checks, with the usual 31 multiplier, so
        // hashCode stays consistent with equals.
        var result = checkmarkChecked.hashCode()
        result = 31 * result + boxChecked.hashCode()
        result = 31 * result + borderChecked.hashCode()
        result = 31 * result + checkmarkUnchecked.hashCode()

        return result
    }
}
