/*
 * Groups the theme's four shapes; @Immutable lets Compose treat equal instances as unchanged.
 */
package com.valrilix.android.uikit.b2c.wallet_compose_jetpack.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Shape

@Immutable
data class Shapes(
    val large: Shape,
    val medium: Shape,
    val small: Shape,
    val circle: Shape
)
