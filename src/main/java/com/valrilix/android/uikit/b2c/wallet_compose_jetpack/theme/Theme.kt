/*
 * The Theme function installs typography, shapes, colors and ripple indication for a subtree. The
 * Theme object's composable getters read back whatever the nearest enclosing provider supplied.
 */
package com.valrilix.android.uikit.b2c.wallet_compose_jetpack.theme

import androidx.compose.runtime.Composable
import kotlin.jvm.JvmName
import androidx.compose.foundation.LocalIndication
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.CompositionLocalProvider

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

@Composable
fun Theme(
	colors: ThemeColors = ThemeDefaults.current(),
	content: @Composable () -> Unit
) {
	// Typography and shapes are always the defaults; only colors can be replaced by the caller.
	CompositionLocalProvider(
		LocalTypography provides DefaultTypography,
		LocalShapes provides DefaultShapes,
		LocalColors provides colors,
		LocalIndication provides rememberRipple(),
	) {
		content()
	}
}
