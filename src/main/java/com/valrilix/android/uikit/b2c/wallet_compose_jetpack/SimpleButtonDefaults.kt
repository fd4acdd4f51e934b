/*
 * Theme-derived colors, border and text styles for SimpleButton. Each @Composable getter builds a
 * new value from Theme on every read, so the results follow whichever theme is current.
 */
package com.valrilix.android.uikit.b2c.wallet_compose_jetpack

import androidx.compose.foundation.BorderStroke
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valrilix.android.uikit.b2c.wallet_compose_jetpack.theme.Theme

object SimpleButtonDefaults {
    /**
     * Both non-null strokes below use this width.
     */
    private val BorderWidth = 1.dp

    val colors: ButtonColors
        @Composable
        get() = ButtonColors(
            Theme.colors.surface,
            Theme.colors.primary,
            Theme.colors.onPrimary,
            Theme.colors.primary,
            Theme.colors.surfaceVariant,
            Theme.colors.outline,
        )

    val border: ButtonBorder
        @Composable
        get() = ButtonBorder(
            BorderStroke(BorderWidth, Theme.colors.surfaceVariant),
            BorderStroke(BorderWidth, Theme.colors.outline),
            null,
        )

    val textStyleSmall: TextStyle
        @Composable
        get() = Theme.typography.BodyM400.copy(fontSize = 14.sp, lineHeight = 20.sp)

    /**
     * This is the same style that Button uses by default.
     */
    val textStyleBig: TextStyle
        @Composable
        get() = Theme.typography.BodyL500
}
