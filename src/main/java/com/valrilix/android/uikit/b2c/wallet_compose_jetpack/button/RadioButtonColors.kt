/*
 * Holds the eight colors a radio button uses and turns the enabled and selected flags into Compose
 * State<Color> values for the icon, title and subtitle. Title and subtitle always move to a new
 * target over a tween of ANIM_DURATION ms. The icon does the same only while enabled; a disabled
 * icon takes its new color at once. equals and hashCode compare all eight colors by value.
 */
package com.valrilix.android.uikit.b2c.wallet_compose_jetpack.button

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

/**
 * All fields are private vals, so a given instance always yields the same colors for the same
 * flags.
 */
@Stable
internal class RadioButtonColors constructor(
    private val selectedIconColor: Color,
    private val unselectedIconColor: Color,
    private val disabledSelectedIconColor: Color,
    private val disabledUnselectedIconColor: Color,
    private val titleColor: Color,
    private val subtitleColor: Color,
    private val disabledTitleColor: Color,
    private val disabledSubtitleColor: Color
) {
    @Composable
    fun radioColor(isEnabled: Boolean, selected: Boolean): State<Color> {
        // Picks one of four icon colors from the two flags; for example isEnabled=false and
        // selected=true gives disabledSelectedIconColor.
        val color = when {
            isEnabled && selected -> selectedIconColor
            isEnabled && !selected -> unselectedIconColor
            !isEnabled && selected -> disabledSelectedIconColor
            else -> disabledUnselectedIconColor
        }
        // The two branches call different composables, so flipping isEnabled drops one state and
        // creates the other. A fresh animateColorAsState starts at its target, so going from
        // disabled to enabled shows the new color without a fade.
        return if (isEnabled) {
            animateColorAsState(targetValue = color, animationSpec = tween(durationMillis = ANIM_DURATION))
        } else {
            rememberUpdatedState(newValue = color)
        }
    }

    @Composable
    fun TitleColor(isEnabled: Boolean): State<Color> {
        // Unlike the icon, the title animates in both directions, so enabling or disabling fades
        // it over ANIM_DURATION ms.
        return animateColorAsState(
            targetValue = when {
                isEnabled -> this.titleColor
                else -> this.disabledTitleColor
            },
            animationSpec = tween(durationMillis = ANIM_DURATION)
        )
    }

    @Composable
    fun SubtitleColor(isEnabled: Boolean): State<Color> {
        // Same rule as TitleColor, using the subtitle pair.
        return animateColorAsState(
            targetValue = when {
                isEnabled -> this.subtitleColor
                else -> this.disabledSubtitleColor
            },
            animationSpec = tween(durationMillis = ANIM_DURATION)
        )
    }

    @Composable
    fun getBackgroundColor(): State<Color> {
        // Takes no flags, so the background is the unselected icon color in every state. The
        // returned State picks up a different color if another instance is passed at this call
        // site.
        return rememberUpdatedState(newValue = unselectedIconColor)
    }

    /**
     * Equality and hash use all icon and text colors.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is RadioButtonColors) return false

        if (selectedIconColor != other.selectedIconColor) return false
        if (unselectedIconColor != other.unselectedIconColor) return false
        if (disabledSelectedIconColor != other.disabledSelectedIconColor) return false
        if (disabledUnselectedIconColor != other.disabledUnselectedIconColor) return false
        if (titleColor != other.titleColor) return false
        if (subtitleColor != other.subtitleColor) return false
        if (disabledTitleColor != other.disabledTitleColor) return false
        if (disabledSubtitleColor != other.disabledSubtitleColor) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the same eight fields in the same order as equals with a multiplier of 31, so
        // equal instances hash equally.
        var result = selectedIconColor.hashCode()
        result = 31 * result + unselectedIconColor.hashCode()
        result = 31 * result + disabledSelectedIconColor.hashCode()
        result = 31 * result + disabledUnselectedIconColor.hashCode()
        result = 31 * result + titleColor.hashCode()
        result = 31 * result + subtitleColor.hashCode()
        result = 31 * result + disabledTitleColor.hashCode()
        result = 31 * result + disabledSubtitleColor.hashCode()
        return result
    }

    companion object {
        /**
         * Milliseconds for every tween in this class.
         */
        private const val ANIM_DURATION = 100
    }
}
