/*
 * Implements a layout modifier that enlarges its element to at least a given size and centers the
 * measured content inside the extra space.
 */
package com.valrilix.android.uikit.b2c.wallet_compose_jetpack.checkbox

import androidx.compose.ui.layout.LayoutModifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.DpSize
import kotlin.math.roundToInt

internal class MinimumTouchTargetModifier internal constructor(
    val size: DpSize
) : LayoutModifier {
    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        // The child is measured with the incoming constraints unchanged; only the size this layout
        // reports grows.
        val placeable = measurable.measure(constraints)
        // Each axis grows on its own to the larger of the measured size and the minimum in pixels,
        // e.g. 20 px content with a 48 px minimum gives 48.
        val width = maxOf(placeable.width, size.width.roundToPx())
        val height = maxOf(placeable.height, size.height.roundToPx())
        return layout(width, height) {
            // Leftover space is split evenly, and an odd gap rounds up, e.g. a 29 px gap gives
            // 14.5, then a 15 px offset.
            val centerX = ((width - placeable.width) / 2f).roundToInt()
            val centerY = ((height - placeable.height) / 2f).roundToInt()
            placeable.place(centerX, centerY)
        }
    }

    override fun equals(other: Any?): Boolean {
        val otherModifier = other as? MinimumTouchTargetModifier ?: return false
        return size == otherModifier.size
    }

    override fun hashCode(): Int = size.hashCode()
}
