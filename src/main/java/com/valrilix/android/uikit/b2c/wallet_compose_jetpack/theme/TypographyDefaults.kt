/*
 * Builds the default type scale from three bundled Roboto font files and exposes it through a
 * composition local. DefaultTypography is built once, when this file's top-level values
 * initialize. LocalTypography returns it wherever no provider supplies another Typography.
 */
package com.valrilix.android.uikit.b2c.wallet_compose_jetpack.theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.valrilix.android.uikit.b2c.wallet_compose_jetpack.R

/**
 * Static local: providing a new value recomposes the whole provided subtree instead of tracking
 * individual readers, which suits a value that rarely changes. The default lambda runs only on a
 * read with no provider, so the reference to DefaultTypography is safely deferred past its
 * initialization below.
 */
internal val LocalTypography = staticCompositionLocalOf { DefaultTypography }

/**
 * Editing a style here changes it for every consumer that has no provider of its own.
 */
internal val DefaultTypography = run {
	// These are raw font resource IDs. Each style wraps one in a single-font FontFamily whose file
	// matches its FontWeight, e.g. Bold pairs with roboto_bold.
	val robotoRegular = R.font.roboto_regular
	val robotoMedium = R.font.roboto_medium
	val robotoBold = R.font.roboto_bold

	// Headings keep line height at size plus 8sp (24/32, 20/28, 16/24). Compact body variants keep
	// size and weight but drop line height by 4sp, e.g. BodyL500 at 24sp becomes 20sp and BodyM500
	// at 20sp becomes 16sp. Letter spacing is 0sp throughout.
	Typography(
		H1 = TextStyle(
			fontSize = 24.sp,
			fontWeight = FontWeight.Bold,
			fontFamily = FontFamily(Font(robotoBold)),
			letterSpacing = 0.sp,
			lineHeight = 32.sp
		),
		H2 = TextStyle(
			fontSize = 20.sp,
			fontWeight = FontWeight.Bold,
			fontFamily = FontFamily(Font(robotoBold)),
			letterSpacing = 0.sp,
			lineHeight = 28.sp
		),
		H3 = TextStyle(
			fontSize = 16.sp,
			fontWeight = FontWeight.Bold,
			fontFamily = FontFamily(Font(robotoBold)),
			letterSpacing = 0.sp,
			lineHeight = 24.sp
		),
		Caption = TextStyle(
			fontSize = 12.sp,
			fontWeight = FontWeight.Bold,
			fontFamily = FontFamily(Font(robotoBold)),
			letterSpacing = 0.sp,
			lineHeight = (16).sp
		),
		BodyL500 = TextStyle(
			fontSize = 16.sp,
			fontWeight = FontWeight.Medium,
			fontFamily = FontFamily(Font(robotoMedium)),
			letterSpacing = 0.sp,
			lineHeight = (24).sp
		),
		BodyL500Compact = TextStyle(
			fontSize = 16.sp,
			fontWeight = FontWeight.Medium,
			fontFamily = FontFamily(Font(robotoMedium)),
			letterSpacing = 0.sp,
			lineHeight = (20).sp
		),
		BodyL400 = TextStyle(
			fontSize = 16.sp,
			fontWeight = FontWeight.Normal,
			fontFamily = FontFamily(Font(robotoRegular)),
			letterSpacing = 0.sp,
			lineHeight = (24).sp
		),
		BodyL400Compact = TextStyle(
			fontSize = 16.sp,
			fontWeight = FontWeight.Normal,
			fontFamily = FontFamily(Font(robotoRegular)),
			letterSpacing = 0.sp,
			lineHeight = (20).sp
		),
		BodyM500 = TextStyle(
			fontSize = 14.sp,
			fontWeight = FontWeight.Medium,
			fontFamily = FontFamily(Font(robotoMedium)),
			letterSpacing = 0.sp,
			lineHeight = (20).sp
		),
		BodyM500Compact = TextStyle(
			fontSize = 14.sp,
			fontWeight = FontWeight.Medium,
			fontFamily = FontFamily(Font(robotoMedium)),
			letterSpacing = 0.sp,
			lineHeight = (16).sp
		),
		BodyM400 = TextStyle(
			fontSize = 14.sp,
			fontWeight = FontWeight.Normal,
			fontFamily = FontFamily(Font(robotoRegular)),
			letterSpacing = 0.sp,
			lineHeight = (20).sp
		),
		BodyM400Compact = TextStyle(
			fontSize = 14.sp,
			fontWeight = FontWeight.Normal,
			fontFamily = FontFamily(Font(robotoRegular)),
			letterSpacing = 0.sp,
			lineHeight = (16).sp
		),
		BodyS400 = TextStyle(
			fontSize = 12.sp,
			fontWeight = FontWeight.Normal,
			fontFamily = FontFamily(Font(robotoRegular)),
			letterSpacing = 0.sp,
			lineHeight = (16).sp
		),
		BodyS500 = TextStyle(
			fontSize = 12.sp,
			fontWeight = FontWeight.Medium,
			fontFamily = FontFamily(Font(robotoMedium)),
			letterSpacing = 0.sp,
			lineHeight = (16).sp
		)
	)
}
