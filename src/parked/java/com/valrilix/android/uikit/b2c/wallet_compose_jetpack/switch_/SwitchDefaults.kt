/*
 * Supplies the default SwitchColors, filling every slot from Theme.walletThemeAccess at the time
 * colors() is called.
 */
package com.valrilix.android.uikit.b2c.wallet_compose_jetpack.switch_

import androidx.compose.runtime.Composable
import com.valrilix.android.uikit.b2c.wallet_compose_jetpack.theme.Theme

public object SwitchDefaults {
    @Composable
    public fun colors(): SwitchColors {
        val theme = Theme

        // Two pairs share a theme color: checkedTrackDisabled and uncheckedTrack both use
        // accentMuted, and uncheckedThumb and disabledThumb both use textMuted.
        return SwitchColors(
            checkedTrack = theme.walletThemeAccess.accent(),
            checkedTrackDisabled = theme.walletThemeAccess.accentMuted(),
            checkedThumb = theme.walletThemeAccess.surface(),
            uncheckedThumb = theme.walletThemeAccess.textMuted(),
            uncheckedTrack = theme.walletThemeAccess.accentMuted(),
            disabledThumb = theme.walletThemeAccess.textMuted(),
        )
    }
}
