package com.valrilix.android.uikit.b2c.wallet_compose_jetpack.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle

/**
 * The kit's theme under the name that newer screens read it by (DowngradeStatusFinalScreen:
 * WalletThemeAccess.typography.h2 / .bodyMedium). Written from those users: the same values as
 * [Theme], read in composition.
 */
object WalletThemeAccess {
    val typography: WalletTypography
        @Composable
        get() = WalletTypography(Theme.typography)
}

/** [Typography] under the lower-case names of WalletThemeAccess users. */
class WalletTypography(private val typography: Typography) {
    val h2: TextStyle get() = typography.H2
    val bodyMedium: TextStyle get() = typography.BodyM400
}
