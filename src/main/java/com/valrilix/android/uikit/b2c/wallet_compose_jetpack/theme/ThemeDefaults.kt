package com.valrilix.android.uikit.b2c.wallet_compose_jetpack.theme

import androidx.compose.runtime.staticCompositionLocalOf

/**
 * The theme's default colours, read by Theme() when no colours are passed, and by Theme.colors
 * outside any Theme(). Written from its users (Theme.kt): one light set from the Palette.
 */
object ThemeDefaults {
    fun current(): ThemeColors = ThemeColors(
        primary = Palette.gray7,
        secondary = Palette.gray5,
        tertiary = Palette.gray3,
        background = Palette.white,
        surface = Palette.white,
        error = Palette.pink3,
        onPrimary = Palette.white,
        onSecondary = Palette.white,
        onTertiary = Palette.white,
        onBackground = Palette.black,
        onSurface = Palette.black,
        onError = Palette.white,
        primaryContainer = Palette.red10,
        secondaryContainer = Palette.red9,
        tertiaryContainer = Palette.red8,
        surfaceVariant = Palette.red10,
        outline = Palette.red7,
        inverseSurface = Palette.black,
        scrim = Palette.green6,
        shadow = Palette.green10,
        accent = Palette.amber5,
        success = Palette.gray2,
        warning = Palette.yellow1
    )
}

/**
 * Static local like LocalShapes and LocalTypography: without a provider the defaults are returned.
 */
val LocalColors = staticCompositionLocalOf { ThemeDefaults.current() }
