/*
 * Draws the scanner viewfinder: a half-transparent dark layer over the whole view, with a rounded
 * square punched out of it and four stroked corner brackets around that square. All geometry is
 * computed in onSizeChanged and cached as Paths. onDraw then paints the dim layer, clears the
 * cutout and strokes the brackets, in that order. Until the first size change the paths are null
 * and only the dim layer is drawn.
 */
package ru.mw.qr

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import ru.mw.R
import ru.mw.utils.Utils

class QrScannerOverlayView(
        ctx: Context, attrs: AttributeSet
) : AppCompatImageView(ctx, attrs) {

    private val strokeWidth = Utils.dpToPx(STROKE_WIDTH_DP, ctx).toFloat()
    private val cornerLength = Utils.dpToPx(CORNER_LENGTH_DP, ctx).toFloat()
    private val cornerInset = Utils.dpToPx(CORNER_INSET_DP, ctx).toFloat()
    /**
     * Using the stroke width as the margin keeps the square one stroke width from the top and
     * bottom edges, which leaves room for the brackets; it is also the brackets' stroke width.
     */
    private val margin = strokeWidth

    private val backgroundPaint = createFillPaint(ContextCompat.getColor(context,
            R.color.black_50))
    /**
     * CLEAR erases the pixels under the path, so drawing it after the dim layer makes the square
     * fully transparent.
     */
    private val cutoutPaint = createFillPaint(ContextCompat.getColor(context, R.color.black_50)).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }
    private val cornerPaint = createStrokePaint(
            ContextCompat.getColor(context, R.color.orange_500),
            margin)

    private var cornerPath1: Path? = null
    private var cornerPath2: Path? = null
    private var cornerPath3: Path? = null
    private var cornerPath4: Path? = null

    private var cutoutPath: Path? = null

    private fun createStrokePaint(color: Int, strokeWidth: Float): Paint {
        return Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.color = color
            style = Paint.Style.STROKE
            this.strokeWidth = strokeWidth
            strokeCap = Paint.Cap.ROUND
        }
    }

    private fun createFillPaint(color: Int): Paint {
        return Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.color = color
            style = Paint.Style.FILL
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (canvas == null) {
            return
        }
        canvas.drawPaint(backgroundPaint)

        cutoutPath?.let {
            canvas.drawPath(it, cutoutPaint)
        }

        cornerPath1?.let {
            canvas.drawPath(it, cornerPaint)
        }

        cornerPath2?.let {
            canvas.drawPath(it, cornerPaint)
        }

        cornerPath3?.let {
            canvas.drawPath(it, cornerPaint)
        }

        cornerPath4?.let {
            canvas.drawPath(it, cornerPaint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldW: Int, oldH: Int) {
        super.onSizeChanged(w, h, oldW, oldH)

        // The square's side comes from the height, and the square is centered horizontally. For
        // example, at 3 px per dp the stroke is 9 px, so with w=1080 and h=600 the side is 582,
        // left is 249, right 831, top 9 and bottom 591.
        val squareSize = (h - 2 * margin)
        val cutoutLeft = (w - squareSize) / 2f
        val cutoutRight = w - cutoutLeft
        val cutoutTop = margin
        val cutoutBottom = margin + squareSize

        // Each bracket ends cornerLength plus cornerInset from its corner along each edge. In the
        // example, with a 60 px corner length and a 30 px inset, the top-right bracket runs from
        // x=741 on the top edge to y=99 on the right edge.
        val topRightCornerEnd = cutoutRight - cornerLength - cornerInset
        val topRightCornerStart = cutoutTop + cornerLength + cornerInset
        val topLeftCornerEnd = cutoutBottom - cornerLength - cornerInset
        val bottomLeftCornerStart = cutoutLeft + cornerLength + cornerInset

        // Each rect is a square of side 2 * cornerLength in one corner of the cutout, so every arc
        // has radius cornerLength.
        val topRightCornerRect = RectF(
                cutoutRight - cornerLength * 2,
                cutoutTop,
                cutoutRight,
                cutoutTop + cornerLength * 2)

        val bottomRightCornerRect = RectF(
                cutoutRight - cornerLength * 2,
                cutoutBottom - cornerLength * 2,
                cutoutRight,
                cutoutBottom
        )

        val bottomLeftCornerRect = RectF(
                cutoutLeft,
                cutoutBottom - cornerLength * 2,
                cutoutLeft + cornerLength * 2,
                cutoutBottom
        )

        val topLeftCornerRect = RectF(
                cutoutLeft,
                cutoutTop,
                cutoutLeft + cornerLength * 2,
                cutoutTop + cornerLength * 2
        )

        // arcTo adds a straight segment from the current point to each arc's start, and filling
        // closes the path, so this traces the rounded square clockwise from the top edge. Angles
        // run clockwise from three o'clock, so 270 starts at the top.
        cutoutPath = Path().apply {
            moveTo(cutoutLeft + cornerLength, cutoutTop)
            arcTo(topRightCornerRect, 270f, 90f)
            arcTo(bottomRightCornerRect, 0f, 90f)
            arcTo(bottomLeftCornerRect, 90f, 90f)
            arcTo(topLeftCornerRect, 180f, 90f)
        }

        // Move the corner arcs outwards so the strokes frame the cutout
        val offset = strokeWidth / 2f - 1
        // In the example the offset is 3.5 px, and each rect moves away from the square's center
        // along both axes.
        topRightCornerRect.offset(offset, -offset)
        bottomRightCornerRect.offset(offset, offset)
        bottomLeftCornerRect.offset(-offset, offset)
        topLeftCornerRect.offset(-offset, -offset)

        // Each bracket starts on one edge, follows the shifted arc around its corner and ends on
        // the next edge, with its endpoints pushed out by the same offset as the arcs.
        cornerPath1 = Path().apply {
            moveTo(topRightCornerEnd + offset, cutoutTop - offset)
            arcTo(topRightCornerRect, 270f, 90f)
            lineTo(cutoutRight + offset, topRightCornerStart - offset)
        }
        cornerPath2 = Path().apply {
            moveTo(cutoutRight + offset, topLeftCornerEnd + offset)
            arcTo(bottomRightCornerRect, 0f, 90f)
            lineTo(topRightCornerEnd + offset, cutoutBottom + offset)
        }
        cornerPath3 = Path().apply {
            moveTo(bottomLeftCornerStart - offset, cutoutBottom + offset)
            arcTo(bottomLeftCornerRect, 90f, 90f)
            lineTo(cutoutLeft - offset, topLeftCornerEnd + offset)
        }

        cornerPath4 = Path().apply {
            moveTo(cutoutLeft - offset, topRightCornerStart - offset)
            arcTo(topLeftCornerRect, 180f, 90f)
            lineTo(bottomLeftCornerStart - offset, cutoutTop - offset)
        }
    }

    private companion object {

        const val STROKE_WIDTH_DP = 3f
        const val CORNER_LENGTH_DP = 20f
        const val CORNER_INSET_DP = 10f
    }
}
