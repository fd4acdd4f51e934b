/*
 * Exposes the Compose system bar insets under a separate accessor that, read during composition,
 * returns exactly WindowInsets.systemBars.
 */
package com.valrilix.android.uikit.b2c.wallet_compose_jetpack.toolbar

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.systemBars
import androidx.compose.runtime.Composable
import kotlin.jvm.JvmName

val WindowInsets.Companion.systemBarsForVisualComponents: WindowInsets
    @Composable
    @JvmName("getSystemBarsForVisualComponents")
    get() = systemBars
