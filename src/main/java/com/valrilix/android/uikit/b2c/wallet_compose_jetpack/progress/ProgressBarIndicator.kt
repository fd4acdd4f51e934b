/*
 * Draws a fixed-size horizontal progress bar on a Canvas: a track in trackColor across the full
 * width, then a thinner line in color over it up to the clamped progress fraction. The draw lambda
 * calls the full helper before the partial one, so the line paints on top of the track. Both paths
 * turn fractions into x positions, mirror them for right-to-left layouts, clamp the ends to a cap
 * inset, and draw one line along the vertical centre.
 */
package com.valrilix.android.uikit.b2c.wallet_compose_jetpack.progress

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.progressSemantics
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

import kotlin.math.abs

private val ProgressBarWidth = 328.dp
private val ProgressBarHeight = 24.0.dp

/**
 * The inner height equals the full height, so the track stroke fills the whole canvas height.
 */
private val ProgressBarInnerHeight = ProgressBarHeight

public val progressBarWidth: Dp
    get() = ProgressBarWidth

public val progressBarHeight: Dp
    get() = ProgressBarHeight

public val progressBarInnerHeight: Dp
    get() = ProgressBarInnerHeight

@Composable
public fun ProgressBarIndicator(
    progress: Float,
    modifier: Modifier = Modifier,
    @Suppress("AutoBoxing") color: Color = ProgressBarIndicatorDefaults.progressBarColor,
    @Suppress("AutoBoxing") trackColor: Color = ProgressBarIndicatorDefaults.progressBarTrackColor,
    strokeCap: StrokeCap = ProgressBarIndicatorDefaults.strokeCap,
) {
    // Values outside 0..1 are clamped, so 1.5 draws a full bar and -0.2 draws the same as 0.
    val normalizedProgress = progress.coerceIn(0f, 1f)
    val modifier = modifier
        .progressSemantics(normalizedProgress)
        .size(ProgressBarWidth, ProgressBarInnerHeight)
    // Keyed on every value the lambda reads, so a new lambda is built only when one of them
    // changes.
    val onDraw = remember(trackColor, strokeCap, color, normalizedProgress) {
        { scope: DrawScope ->
            val progressBarStroke = scope.size.height
            // The progress line is drawn 24 px thinner than the track
            val progressStroke = scope.size.height - 24
            scope.drawFullLinearIndicator(
                color = trackColor,
                strokeWidth = progressBarStroke,
                strokeCap = strokeCap,
            )
            scope.drawPartialLinearIndicator(
                color = color,
                strokeWidth = progressStroke,
                endFraction = normalizedProgress,
                strokeCap = strokeCap,
            )
        }
    }
    Canvas(
        modifier = modifier,
        onDraw = onDraw,
    )
}

private fun DrawScope.drawPartialLinearIndicator(
    color: Color,
    strokeWidth: Float,
    endFraction: Float,
    strokeCap: StrokeCap,
) {
    drawPartialLinearSegment(
        color = color,
        strokeWidth = strokeWidth,
        endFraction = endFraction,
        strokeCap = strokeCap,
    )
}

private fun DrawScope.drawFullLinearIndicator(color: Color, strokeWidth: Float, strokeCap: StrokeCap) {
    drawFullLinearSegment(
        color = color,
        strokeWidth = strokeWidth,
        strokeCap = strokeCap,
    )
}

private fun DrawScope.drawPartialLinearSegment(
    color: Color,
    strokeWidth: Float,
    endFraction: Float,
    strokeCap: StrokeCap,
) {
    // The line nominally starts at 1% of the width, but the start is then clamped to the cap
    // inset, which on a 328 by 24 dp canvas is 12 dp, beyond the 1% point of about 3.3 dp.
    val fractionOffset = 0.01f
    drawInsetLinearSegment(
        startFraction = fractionOffset,
        endFraction = endFraction,
        color = color,
        strokeWidth = strokeWidth,
        strokeCap = strokeCap,
    )
}

private fun DrawScope.drawLinearSegment(
    startFraction: Float,
    endFraction: Float,
    color: Color,
    strokeWidth: Float,
    strokeCap: StrokeCap,
) {
    val width = size.width
    val height = size.height
    val isLtr = layoutDirection == LayoutDirection.Ltr
    // In right-to-left layouts fractions are measured from the right edge: start 0 and end 0.4 on
    // width 300 give x 180 to 300 before clamping.
    val xStart = if (isLtr) startFraction * width else (1 - endFraction) * width
    val xEnd = if (isLtr) endFraction * width else (1 - startFraction) * width
    // Half the stroke is how far a round cap reaches past each end, so clamping the ends to this
    // range keeps the caps inside the canvas; width 300 and stroke 24 give 12..288.
    val strokeCapOffset = strokeWidth / 2
    val coerceRange = strokeCapOffset..(width - strokeCapOffset)
    val start = xStart.coerceIn(coerceRange)
    val end = xEnd.coerceIn(coerceRange)

    // Only equal fractions skip drawing, so for the partial line progress 0 against its 0.01 start
    // still reaches drawLine, with both ends clamped to the same inset.
    if (abs(endFraction - startFraction) > 0f) {
        drawLine(
            color = color,
            strokeWidth = strokeWidth,
            cap = strokeCap,
            start = Offset(start, height / 2),
            end = Offset(end, height / 2),
        )
    }
}

private fun DrawScope.drawInsetLinearSegment(
    startFraction: Float,
    endFraction: Float,
    color: Color,
    strokeWidth: Float,
    strokeCap: StrokeCap,
) {
    val width = size.width
    val height = size.height
    val isLtr = layoutDirection == LayoutDirection.Ltr
    val xStart = if (isLtr) startFraction * width else (1 - endFraction) * width
    val xEnd = if (isLtr) endFraction * width else (1 - startFraction) * width
    // Shifts the cap inset by how much the stroke differs from the canvas height
    val extraOffset = (strokeWidth - height) / 2
    val strokeCapOffset = strokeWidth / 2 - extraOffset
    val coerceRange = strokeCapOffset..(width - strokeCapOffset)
    val start = xStart.coerceIn(coerceRange)
    val end = xEnd.coerceIn(coerceRange)

    if (abs(endFraction - startFraction) > 0f) {
        drawLine(
            color = color,
            strokeWidth = strokeWidth,
            cap = strokeCap,
            start = Offset(start, height / 2),
            end = Offset(end, height / 2),
        )
    }
}

/**
 * The track spans fractions 0 to 1 through the plain helper, whose inset is half its full-height
 * stroke.
 */
private fun DrawScope.drawFullLinearSegment(color: Color, strokeWidth: Float, strokeCap: StrokeCap) {
    val endFraction = 1f
    val startFraction = 0f
    drawLinearSegment(
        startFraction = startFraction,
        endFraction = endFraction,
        color = color,
        strokeWidth = strokeWidth,
        strokeCap = strokeCap,
    )
}
