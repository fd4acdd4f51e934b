package ru.mw.utils.images

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.squareup.picasso.Transformation

/**
 * A Picasso transformation that rounds the image's corners ([cornerType]: all of them, only
 * the top ones, or the bottom right one) with [radius] pixels, inset by [margin] pixels. Written
 * from its users: banners (all corners, 7 dp), the gift card image (top corners, 8 dp) and the
 * withdrawal package card's image (bottom right, 20 dp).
 */
class BorderTransform(
    private val radius: Int,
    private val margin: Int,
    private val cornerType: CornerType = CornerType.ALL
) : Transformation {

    enum class CornerType { ALL, TOP, BOTTOM_RIGHT }

    override fun transform(source: Bitmap): Bitmap {
        val width = source.width
        val height = source.height
        val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val right = (width - margin).toFloat()
        val bottom = (height - margin).toFloat()
        val r = radius.toFloat()
        canvas.drawRoundRect(RectF(margin.toFloat(), margin.toFloat(), right, bottom), r, r, paint)
        if (cornerType == CornerType.TOP) {
            // Square off the bottom corners again.
            canvas.drawRect(RectF(margin.toFloat(), bottom - r, right, bottom), paint)
        }
        if (cornerType == CornerType.BOTTOM_RIGHT) {
            // Square off all corners but the bottom right one.
            canvas.drawRect(RectF(margin.toFloat(), margin.toFloat(), right, bottom - r), paint)
            canvas.drawRect(RectF(margin.toFloat(), margin.toFloat(), right - r, bottom), paint)
        }
        if (result != source) source.recycle()
        return result
    }

    override fun key(): String = "BorderTransform(radius=$radius, margin=$margin, cornerType=$cornerType)"
}
