/*
 * Supplies the bar indicator's default round cap and its theme colors: the accent for the progress
 * line and surfaceVariant for the track.
 */
package com.valrilix.android.uikit.b2c.wallet_compose_jetpack.progress

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap

import com.valrilix.android.uikit.b2c.wallet_compose_jetpack.theme.Theme

public object ProgressBarIndicatorDefaults {
    public val strokeCap: StrokeCap = StrokeCap.Round

    /**
     * These getters are composable, so the colors are read from Theme during composition.
     */
    public val progressBarColor: Color
        @Composable get() = Theme.colors.accent

    public val progressBarTrackColor: Color
        @Composable get() = Theme.colors.surfaceVariant
}
