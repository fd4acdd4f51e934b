package com.valrilix.android.uikit.b2c.wallet_compose_jetpack.theme

import androidx.compose.runtime.Composable
import kotlin.jvm.JvmName

object Theme {
    val colors: ThemeColors
        @Composable
        @JvmName("getColors")
        get() = LocalColors.current

    val shapes: Shapes
        @Composable
        @JvmName("getShapes")
        get() = LocalShapes.current

    val typography: Typography
        @Composable
        @JvmName("getTypography")
        get() = LocalTypography.current
}
