/*
 * Groups fourteen named text styles into one value object that serves as the theme's type scale.
 */
package com.valrilix.android.uikit.b2c.wallet_compose_jetpack.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.TextStyle

/**
 * Immutable for Compose, with an internal constructor so only this module can build instances;
 * data class equality compares all fourteen styles.
 */
@Immutable
data class Typography internal constructor(
	val H1: TextStyle,
	val H2: TextStyle,
	val H3: TextStyle,
	val Caption: TextStyle,
	val BodyL500: TextStyle,
	val BodyL500Compact: TextStyle,
	val BodyL400: TextStyle,
	val BodyL400Compact: TextStyle,
	val BodyM500: TextStyle,
	val BodyM500Compact: TextStyle,
	val BodyM400: TextStyle,
	val BodyM400Compact: TextStyle,
	val BodyS400: TextStyle,
	val BodyS500: TextStyle,
)
