/*
 * Builds RadioButtonColors with defaults read from the wallet theme and lets callers override any
 * of the eight colors by name. Each default is a @Composable getter, so it is read again each time
 * colors() runs inside a composition. Only the two disabled icon defaults are faded by
 * DISABLED_ALPHA.
 */
package com.valrilix.android.uikit.b2c.wallet_compose_jetpack.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.valrilix.android.uikit.b2c.wallet_compose_jetpack.theme.Palette
import com.valrilix.android.uikit.b2c.wallet_compose_jetpack.theme.Theme

internal object RadioButtonDefaults {
    private val SelectedIconColor
        @Composable
        get() = Theme.WalletThemeAccess.colors.green2
    private val UnselectedIconColor
        @Composable
        get() = Theme.WalletThemeAccess.colors.green3
    private val DisabledSelectedIconColor
        @Composable
        get() = Theme.WalletThemeAccess.colors.green11
    private val DisabledUnselectedIconColor
        @Composable
        get() = Theme.WalletThemeAccess.colors.amber1
    private val TitleColor
        @Composable
        get() = Theme.WalletThemeAccess.colors.teal2
    private val SubtitleColor
        /**
         * Read from Palette directly rather than through Theme.WalletThemeAccess like the other
         * defaults.
         */
        @Composable
        get() = Palette.Red2
    private val DisabledTitleColor
        /**
         * Both disabled text defaults read the same theme entry, so disabled title and subtitle
         * match unless overridden.
         */
        @Composable
        get() = Theme.WalletThemeAccess.colors.teal1
    private val DisabledSubtitleColor
        @Composable
        get() = Theme.WalletThemeAccess.colors.teal1

    /**
     * copy(alpha = DISABLED_ALPHA) replaces, rather than scales, the alpha of the two disabled
     * icon defaults, so an opaque theme color comes out 38% opaque. Disabled text defaults keep
     * their own alpha, and an overriding argument is used as given.
     */
    @Composable
    fun colors(
        selectedIconColor: Color = SelectedIconColor,
        unselectedIconColor: Color = UnselectedIconColor,
        disabledSelectedIconColor: Color = DisabledSelectedIconColor.copy(alpha = DISABLED_ALPHA),
        disabledUnselectedIconColor: Color = DisabledUnselectedIconColor.copy(alpha = DISABLED_ALPHA),
        titleColor: Color = TitleColor,
        subtitleColor: Color = SubtitleColor,
        disabledTitleColor: Color = DisabledTitleColor,
        disabledSubtitleColor: Color = DisabledSubtitleColor
    ): RadioButtonColors {
        return RadioButtonColors(
            selectedIconColor = selectedIconColor,
            unselectedIconColor = unselectedIconColor,
            disabledSelectedIconColor = disabledSelectedIconColor,
            disabledUnselectedIconColor = disabledUnselectedIconColor,
            titleColor = titleColor,
            subtitleColor = subtitleColor,
            disabledTitleColor = disabledTitleColor,
            disabledSubtitleColor = disabledSubtitleColor
        )
    }

    /**
     * Used only by the two disabled icon defaults in colors().
     */
    private const val DISABLED_ALPHA = 0.38f
}
