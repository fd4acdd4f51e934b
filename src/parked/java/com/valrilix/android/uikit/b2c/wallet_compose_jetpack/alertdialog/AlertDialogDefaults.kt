/*
 * Supplies default spacing, shape and content colors for alert dialogs. Everything except spacing
 * comes from Theme through composable getters, so those values are read on each access and only
 * inside a composition.
 */
package com.valrilix.android.uikit.b2c.wallet_compose_jetpack.alertdialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Shape
import com.valrilix.android.uikit.b2c.wallet_compose_jetpack.theme.Theme
import kotlin.jvm.JvmName

object AlertDialogDefaults {
    /**
     * Computed once, when the object is first initialized, unlike the theme-backed getters below.
     */
    val spacing: Float = RatingDetailAction.defaultSpacing()

    val shape: Shape
        @Composable @JvmName("getShape") get() = Theme.shapes.large

    val containerColor: Long
        @Composable @JvmName("getContainerColor") get() = Theme
            .colors
            .surface

    val iconContentColor: Long
        @Composable @JvmName("getIconContentColor") get() = Theme
            .colors
            .onSurface

    val titleContentColor: Long
        @Composable @JvmName("getTitleContentColor") get() = Theme
            .colors
            .onSurface

    val textContentColor: Long
        @Composable @JvmName("getTextContentColor") get() = Theme
            .colors
            .onSurfaceVariant
}
