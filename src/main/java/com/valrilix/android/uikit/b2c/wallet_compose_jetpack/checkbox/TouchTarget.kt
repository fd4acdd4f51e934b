/*
 * Offers a modifier that applies the platform view configuration's minimum touch target size,
 * switchable through a composition local.
 */
package com.valrilix.android.uikit.b2c.wallet_compose_jetpack.checkbox

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.platform.debugInspectorInfo

/**
 * Enforcement is on unless a provider sets false; because the local is static, changing it
 * recomposes everything below the provider.
 */
val LocalMinimumTouchTargetEnforcement: ProvidableCompositionLocal<Boolean> = staticCompositionLocalOf { true }

fun Modifier.minimumTouchTargetSize(): Modifier = composed(
    inspectorInfo = debugInspectorInfo {
        name = "minimumTouchTargetSize"
        properties["README"] = "Adds outer padding to measure at least 48.dp (default) in size to disambiguate touch interactions if the element would measure smaller"
    }
) {
    if (LocalMinimumTouchTargetEnforcement.current) {
        MinimumTouchTargetModifier(LocalViewConfiguration.current.minimumTouchTargetSize)
    } else {
        // With enforcement off, the modifier adds nothing.
        Modifier
    }
}
