/*
 * Builds CheckboxColors from theme colors, letting callers override any single default.
 */
package com.valrilix.android.uikit.b2c.wallet_compose_jetpack.checkbox

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.valrilix.android.uikit.b2c.wallet_compose_jetpack.theme.Theme

object CheckboxDefaults {
    /**
     * One checkedBoxAndBorder value feeds both boxChecked and borderChecked, so box and border
     * cannot be given different colors here; each default reads Theme.current at call time.
     */
    @Composable
    fun colors(
        checkedBoxAndBorder: Color = Theme.current.primary,
        checkmarkChecked: Color = Theme.current.secondary,
        checkmarkUnchecked: Color = Theme.current.surfaceVariant,

        titleChecked: Color = Theme.current.secondary,
        subtitleChecked: Color = Theme.current.surfaceVariant,

        titleUnchecked: Color = Theme.current.disabled,
        subtitleUnchecked: Color = Theme.current.disabled
    ): CheckboxColors = CheckboxColors(
        checkmarkChecked = checkmarkChecked,
        boxChecked = checkedBoxAndBorder,
        borderChecked = checkedBoxAndBorder,
        checkmarkUnchecked = checkmarkUnchecked,

        titleChecked = titleChecked,
        subtitleChecked = subtitleChecked,

        titleUnchecked = titleUnchecked,
        subtitleUnchecked = subtitleUnchecked
    )
}
