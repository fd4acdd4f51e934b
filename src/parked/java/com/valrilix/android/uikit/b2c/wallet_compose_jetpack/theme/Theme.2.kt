package com.valrilix.android.uikit.b2c.wallet_compose_jetpack.theme

import androidx.compose.foundation.LocalIndication
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

@Composable
fun Theme(
	colors: ThemeColors = ThemeDefaults.current(),
	content: @Composable () -> Unit
) {
	// Typography and shapes are always the defaults; only colors can be swapped. rememberRipple
	// must run in composition, hence here.
	CompositionLocalProvider(
		LocalTypography provides DefaultTypography,
		LocalShapes provides defaultShapes,
		LocalColors provides colors,
		LocalIndication provides rememberRipple(),
	) {
		content()
	}
}
