/*
 * Holds defaults for the linear and circular progress indicators: a 4 dp stroke, a butt cap for
 * linear lines, round caps for circular lines and tracks, accent and surfaceVariant theme colors,
 * and a spring spec for animating progress.
 */
package com.valrilix.android.uikit.b2c.wallet_compose_jetpack.progress

import androidx.compose.animation.core.SpringSpec
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.valrilix.android.uikit.b2c.wallet_compose_jetpack.theme.Theme

public object ProgressIndicatorDefaults {

    private val IndicatorStrokeWidth = 4.dp

    public val strokeWidth: Dp
        get() = IndicatorStrokeWidth

    public val linearStrokeCap: StrokeCap
        get() = LinearStrokeCap

    private val LinearStrokeCap = StrokeCap.Butt

    public val circularColor: Color
        @Composable
        get() = Theme.colors.accent

    public val linearTrackColor: Color
        @Composable get() = Theme.colors.surfaceVariant

    public val linearColor: Color
        @Composable get() = Theme.colors.accent

    public val circularStrokeCap: StrokeCap
        get() = CircularStrokeCap

    private val CircularStrokeCap = StrokeCap.Round

    public val circularTrackColor: Color
        @Composable get() = Theme.colors.surfaceVariant

    public val trackStrokeCap: StrokeCap
        get() = TrackStrokeCap

    private val TrackStrokeCap = StrokeCap.Round

    /** Default progress animation spec. */
    public val progressAnimationSpec: SpringSpec<Float>
        get() = ProgressAnimationSpec

    /**
     * A damping ratio of 1 settles without overshoot and a stiffness of 50 gives a slow move; the
     * third argument, 0.001, is the visibility threshold at which the animation counts as
     * finished.
     */
    private val ProgressAnimationSpec = SpringSpec(dampingRatio = 1f, stiffness = 50f, 0.001f)
}
