/*
 * Defines the default corner shapes, groups them into DefaultShapes, and publishes that set as the
 * fallback for LocalShapes.
 */
package com.valrilix.android.uikit.b2c.wallet_compose_jetpack.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.dp

val Large = RoundedCornerShape(10.dp)
val Medium = RoundedCornerShape(8.dp)
val Small = RoundedCornerShape(2.dp)
// 50 percent corners give a fully rounded shape
val Circle = RoundedCornerShape(50)

val DefaultShapes = Shapes(
    large = Large,
    medium = Medium,
    small = Small,
    circle = Circle
)

/**
 * Static local: providing a new value recomposes the whole subtree, not only the composables that
 * read it.
 */
val LocalShapes = staticCompositionLocalOf { DefaultShapes }
