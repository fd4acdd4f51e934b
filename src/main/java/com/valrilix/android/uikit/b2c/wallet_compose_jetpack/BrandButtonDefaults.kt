/*
 * Builds the brand button's defaults from the current theme: a ButtonColors from the palette and
 * two text styles from typography, all read through composable getters.
 */
package com.valrilix.android.uikit.b2c.wallet_compose_jetpack

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import com.valrilix.android.uikit.b2c.wallet_compose_jetpack.theme.Theme

object BrandButtonDefaults {

    val colors: ButtonColors
        /**
         * Pressed content reuses onPrimary, so an enabled button changes only its background while
         * pressed.
         */
        @Composable get() = ButtonColors(
            enabledBackground = Theme.colors.primary,
            enabledContent = Theme.colors.onPrimary,
            pressedBackground = Theme.colors.secondary,
            pressedContent = Theme.colors.onPrimary,
            disabledBackground = Theme.colors.surface,
            disabledContent = Theme.colors.onSurface
        )

    val textStyleBig: TextStyle
        @Composable get() = Theme.typography.BodyL500

    val textStyleSmall: TextStyle
        @Composable get() = Theme.typography.BodyM500
}
