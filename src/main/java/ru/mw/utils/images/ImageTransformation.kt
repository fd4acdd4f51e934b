package ru.mw.utils.images

import android.graphics.Bitmap
import com.squareup.picasso.Transformation

/**
 * A Picasso transformation that keeps a part of the image: [widthFraction] of its width taken
 * from [side], and [heightFraction] of its height placed at [position]. Written from its users:
 * logos load with the default (the whole image, unchanged); the web-master card dialog keeps the
 * left half, centred vertically (0.5f, 1f, Side.LEFT, Position.CENTER).
 */
class ImageTransformation @JvmOverloads constructor(
    private val widthFraction: Float = 1f,
    private val heightFraction: Float = 1f,
    private val side: Side = Side.LEFT,
    private val position: Position = Position.CENTER
) : Transformation {

    enum class Side { LEFT, RIGHT }

    enum class Position { TOP, CENTER, BOTTOM }

    override fun transform(source: Bitmap): Bitmap {
        if (widthFraction >= 1f && heightFraction >= 1f) return source
        val width = (source.width * widthFraction.coerceIn(0f, 1f)).toInt().coerceAtLeast(1)
        val height = (source.height * heightFraction.coerceIn(0f, 1f)).toInt().coerceAtLeast(1)
        val x = if (side == Side.LEFT) 0 else source.width - width
        val y = when (position) {
            Position.TOP -> 0
            Position.CENTER -> (source.height - height) / 2
            Position.BOTTOM -> source.height - height
        }
        val result = Bitmap.createBitmap(source, x, y, width, height)
        // Picasso wants the source recycled when a new bitmap is returned.
        if (result != source) source.recycle()
        return result
    }

    override fun key(): String = "ImageTransformation($widthFraction,$heightFraction,$side,$position)"
}
