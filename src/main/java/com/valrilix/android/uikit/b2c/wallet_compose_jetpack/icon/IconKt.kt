/*
 * Draws an icon from a bitmap, a vector or any painter into a Box. The bitmap and vector entry
 * points each build a painter and hand it to PainterIcon, which does all drawing, tinting, sizing
 * and accessibility. The tint defaults to LocalContentColor, and the painter is scaled with
 * ContentScale.Fit.
 */
package com.valrilix.android.uikit.b2c.wallet_compose_jetpack.icon

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.toolingGraphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.valrilix.android.uikit.b2c.wallet_compose_jetpack.LocalContentColor

/**
 * The BitmapPainter is remembered with the bitmap as its key, so a new painter is built only when
 * a different bitmap instance is passed.
 */
@Composable
fun BitmapIcon(
    bitmap: ImageBitmap,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    tint: Color = LocalContentColor.current,
) = PainterIcon(
    painter = remember(bitmap) { BitmapPainter(bitmap) },
    contentDescription = contentDescription,
    modifier = modifier,
    tint = tint
)

@Composable
fun PainterIcon(
    painter: Painter,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    tint: Color = LocalContentColor.current,
) {
    // Color.Unspecified keeps the painter's own colours. Any other tint recolours every drawn
    // pixel through ColorFilter.tint.
    val colorFilter = if (tint == Color.Unspecified) null else ColorFilter.tint(tint)

    // With a null description the Box gets no semantics, so accessibility services treat it as
    // decorative. A non-null description, even an empty one, marks the Box as an image.
    val semantics = if (contentDescription != null) {
        Modifier.semantics {
            this.contentDescription = contentDescription
            this.role = Role.Image
        }
    } else {
        Modifier
    }

    // The fallback size is chained after the caller's modifier. In Compose the outer size
    // constraint wins, so a size set by the caller overrides the 24 dp default.
    val mod = modifier.toolingGraphicsLayer()
        .applyPainterSize(painter)

    Box(
        modifier = mod
            .paint(
                painter = painter,
                contentScale = ContentScale.Fit,
                colorFilter = colorFilter
            )
            .then(semantics)
    )
}

@Composable
fun VectorIcon(
    imageVector: ImageVector,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    tint: Color = LocalContentColor.current,
) = PainterIcon(
    painter = rememberVectorPainter(imageVector),
    contentDescription = contentDescription,
    modifier = modifier,
    tint = tint
)

private val IconSize = 24.dp
private val IconModifier = Modifier.size(IconSize)

/**
 * For example, a 48×48 px bitmap painter keeps its intrinsic size and gets no extra modifier. A
 * painter that reports Size.Unspecified, or infinity on both axes, is given 24 dp instead.
 */
private fun Modifier.applyPainterSize(painter: Painter) = this.then(
    if (painter.intrinsicSize != Size.Unspecified && !painter.intrinsicSize.isUnspecifiedSize()) {
        Modifier // intrinsic size is known, no default size needed
    } else {
        IconModifier
    }
)

/**
 * Returns true only when both sides are infinite. A size with just one infinite side counts as
 * known.
 */
private fun Size.isUnspecifiedSize(): Boolean {
    return this.width.isInfinite() && this.height.isInfinite()
}
