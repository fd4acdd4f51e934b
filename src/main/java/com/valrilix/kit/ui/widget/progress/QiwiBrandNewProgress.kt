/*
 * A custom View that draws a progress bar as two capsule shapes: a fill from the left edge and,
 * while progress is below maxProgress, a background capsule to its right after a small gap.
 * Setting progress or maxProgress calls invalidate, and onDraw recomputes every coordinate from
 * the current width and height, so no geometry is cached. Both shapes share one Paint and one
 * Path, and each draw method recolors and resets them before use. Colors come from attributes in
 * applyAttributes, which every constructor calls.
 */
package com.valrilix.kit.ui.widget.progress

import uikit.R
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.valrilix.kit.ui.widget.core.AttributesReader
import styling.ButtonStyler
import kotlin.math.min

/**
 * Draws a pill filled from the left edge up to the progress point. Below maxProgress it draws a second
 * background pill starting 2dp past the end of the fill.
 */
class QiwiBrandNewProgress : View {

    private var paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var path: Path = Path()

    var progress: Int = 40
        get() = field
        set(value) {
            // Clamped only from above, against the maxProgress in effect when it is set. A later
            // maxProgress change doesn't re-clamp it, and negative values are kept.
            field = min(maxProgress, value)
            invalidate()
        }
    var maxProgress: Int = 100
        get() = field
        set(value) {
            field = value
            invalidate()
        }
    private var progressColor: Int = 0
    private var backgroundColor: Int = 0
    private val padding = ButtonStyler.dpToPx(2)


    constructor(context: Context) : super(context) {
        applyAttributes(context, null)
    }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        applyAttributes(context, attrs)
    }
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        applyAttributes(context, attrs)
    }

    private fun drawBackground(canvas: Canvas) {
        paint.color = backgroundColor

        // Starts one gap past the fill's right end. Example: width 300, height 20, a 4px gap and
        // progress 40 of 100 put the fill end at 120 and this left edge at 124.
        val left = getLeftLineWidthInPixel().let {
            it + ButtonStyler.dpToPx(2)
        }
        val right = width.toFloat()
        val vertical = height.toFloat()
        val diameter = getProgressRadius() * 2

        path.reset()
        // Traces a capsule: start at the bottom of the left cap, arc 180 degrees clockwise through
        // the left side to the top, run along the top, then arc around the right cap and close
        // along the bottom.
        path.moveTo(left + getProgressRadius(), vertical)
        path.arcTo(RectF(left, 0f, left + diameter, vertical), 90f, 180f)
        path.lineTo(right - getProgressRadius(), 0f)
        path.arcTo(RectF(right - diameter, 0f, right, vertical), 270f, 180f)
        path.close()
        canvas.drawPath(path, paint)

    }
    private fun drawProgressFill(canvas: Canvas) {
        paint.color = progressColor

        val right = getLeftLineWidthInPixel()
        val vertical = height.toFloat()

        path.reset()
        path.moveTo(0f+ getProgressRadius(), vertical)
        path.arcTo(RectF(0f, 0f, 0f + getProgressDiameter(), vertical), 90f, 180f)
        path.lineTo(right - getProgressRadius(), 0f)
        path.arcTo(RectF(right - getProgressDiameter() , 0f, right, vertical), 270f, 180f)
        path.close()
        canvas.drawPath(path, paint)
    }

    /**
     * Half the view height, so each cap is a full semicircle and the bar's ends are fully rounded.
     */
    private fun getProgressRadius(): Float = height/2f
    private fun getProgressDiameter(): Float = 2f * getProgressRadius()

    /**
     * This compares against maxProgress. Below it, the fill stops one
     * diameter plus padding short of the right edge to leave room for the background.
     */
    private fun getMaxProgressInPixel(): Float = if (progress < maxProgress) width - getProgressDiameter() - padding else width.toFloat()
    /**
     * Returns the fill's right edge: the proportional length, raised to at least one diameter and
     * capped by getMaxProgressInPixel. Example with width 300, height 20 and 4px padding: progress
     * 5 gives 15, raised to 20; progress 99 gives 297, capped at 276, which leaves a 20px circle
     * of background from 280; progress 100 gives 300, kept because the cap is then the full width.
     */
    private fun getLeftLineWidthInPixel() : Float {
        val line = width.toFloat() * progress/ maxProgress
        return if (line > getProgressDiameter()) {
            min(getMaxProgressInPixel(), line)
        } else getProgressDiameter()

    }

    /**
     * Reads only the two color attributes, with brandColor and gray5BackgroundColor as fallbacks.
     * It doesn't invalidate, so a later call takes effect on the next redraw.
     */
    fun applyAttributes(mContext: Context, attr: AttributeSet?) {
        val ar = AttributesReader(mContext, attr, R.styleable.QiwiBrandProgress)

        progressColor = ar.readInt(R.styleable.QiwiBrandProgress_qiwiProgressColor, ContextCompat.getColor(mContext,
            R.color.brandColor))
        backgroundColor = ar.readInt(R.styleable.QiwiBrandProgress_qiwiBackgroundColor, ContextCompat.getColor(mContext,
            R.color.gray5BackgroundColor))


    }

    override fun onDraw(canvas: Canvas) {
        drawProgressFill(canvas)
        // At maxProgress or more only the fill is drawn, and it may span the full width.
        if (progress < maxProgress) {
            drawBackground(canvas)
        }
    }


}
