/*
 * The content color handed down the composition; a read with no provider above it gets
 * Color.Unspecified.
 */
package com.valrilix.android.uikit.b2c.wallet_compose_jetpack

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.graphics.Color

val LocalContentColor: ProvidableCompositionLocal<Color> = compositionLocalOf { Color.Unspecified }
