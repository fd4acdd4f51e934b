/*
 * Draws an indeterminate spinner on a Canvas: a full-circle track with an arc on top. The arc's
 * start angle and length are driven by two animations of one infinite transition.
 */
package com.valrilix.android.uikit.b2c.wallet_compose_jetpack.progress

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The kit's indeterminate circular progress: an arc of [color] that turns and grows over a track.
 * Written from its users (the app's loading screens); sizes, colours and caps come from
 * ProgressIndicatorDefaults, 40 dp unless the modifier sets a size.
 */
@Composable
fun CircularProgressIndicator(
    modifier: Modifier = Modifier,
    color: Color = ProgressIndicatorDefaults.circularColor,
    strokeWidth: Dp = ProgressIndicatorDefaults.strokeWidth,
    trackColor: Color = ProgressIndicatorDefaults.circularTrackColor,
) {
    val transition = rememberInfiniteTransition()
    // Turns linearly from 0 to 360 degrees every 1332 ms and then restarts, so the rotation speed
    // stays constant.
    val rotation by transition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(tween(ROTATION_MILLIS, easing = LinearEasing)),
    )
    // Grows from 30 to 270 degrees in 666 ms with tween's default easing, then shrinks back, so
    // one grow-and-shrink cycle lasts as long as a full turn.
    val sweep by transition.animateFloat(
        initialValue = MIN_SWEEP,
        targetValue = MAX_SWEEP,
        animationSpec = infiniteRepeatable(tween(ROTATION_MILLIS / 2), RepeatMode.Reverse),
    )
    Canvas(modifier.size(40.dp)) {
        val stroke = Stroke(
            width = strokeWidth.toPx(),
            cap = ProgressIndicatorDefaults.circularStrokeCap,
        )
        // The stroke is centred on the arc's path, so the arc box is shrunk by one stroke width
        // and offset by half of it to keep the stroke inside the canvas. For example, a 40 px
        // canvas with a 4 px stroke draws a 36 px box at (2, 2).
        val inset = stroke.width / 2
        val arcSize = androidx.compose.ui.geometry.Size(size.width - stroke.width, size.height - stroke.width)
        val topLeft = androidx.compose.ui.geometry.Offset(inset, inset)
        drawArc(trackColor, 0f, 360f, false, topLeft, arcSize, style = stroke)
        // The track is drawn first so the arc paints over it. drawArc counts 0 degrees at three
        // o'clock, so subtracting 90 starts the arc at twelve.
        drawArc(color, rotation - 90f, sweep, false, topLeft, arcSize, style = stroke)
    }
}

/**
 * The name some screens use for the same indicator.
 */
@Composable
fun CircularProgress(
    modifier: Modifier = Modifier,
    color: Color = ProgressIndicatorDefaults.circularColor,
    strokeWidth: Dp = ProgressIndicatorDefaults.strokeWidth,
) = CircularProgressIndicator(modifier = modifier, color = color, strokeWidth = strokeWidth)

private const val ROTATION_MILLIS = 1332
private const val MIN_SWEEP = 30f
private const val MAX_SWEEP = 270f
