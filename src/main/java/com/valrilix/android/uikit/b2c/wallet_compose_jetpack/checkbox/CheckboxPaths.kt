/*
 * Groups two Path objects and one PathMeasure in a single holder, and each defaults to a newly
 * created empty instance.
 */
package com.valrilix.android.uikit.b2c.wallet_compose_jetpack.checkbox

import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathMeasure

@Stable
internal class CheckboxPaths(
    val checkPath: Path = Path(),
    val pathMeasure: PathMeasure = PathMeasure(),
    val pathToDraw: Path = Path()
)
