/*
 * A custom View that draws a progress bar as a full-size rounded background with a fill inset by
 * padding on every side. onDraw draws the background first. It then computes the fill length from
 * progress over maxProgress within the width left after padding. A length shorter than one cap
 * diameter is drawn as a single circle at the start, and a longer one as a capsule path. Paint and
 * Path are lateinit and created in applyAttributes, which every constructor calls before any draw.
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

class QiwiBrandProgress : View {


    private lateinit var paint: Paint
    private lateinit var progressPath: Path
    /**
     * Stored as given and redrawn; onDraw divides it by maxProgress without clamping either value.
     */
    public var progress: Int = 0
        get() = field
        set(value) {
            field = value
            invalidate()
        }
    public var maxProgress: Int = 100
        get() = field
        set(value) {
            field = value
            invalidate()
        }
    private var progressColor: Int = 0
    private var backgroundColor: Int = 0
    private var padding = 0f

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

        val horizontal = width.toFloat()
        val vertical = height.toFloat()
        val left = 0f
        // Because left is 0, center and radius are both half the height, so the two end circles
        // plus the rectangle between them form a capsule that fills the whole view.
        val center = (vertical - left)/2
        val radius = (vertical - left)/2
        canvas.drawCircle(radius, center, radius, paint)
        canvas.drawCircle(horizontal - radius,center, radius, paint)
        canvas.drawRect(left + radius, 0f, horizontal - radius, vertical, paint)

    }
    private fun drawStartCap(canvas: Canvas) {
        paint.color = progressColor
        // The circle is centered one radius in from the padded top-left corner, so it touches the
        // padding on the left, top and bottom.
        canvas.drawCircle(padding + getProgressRadius(), padding + getProgressRadius(), getProgressRadius(), paint)
    }
    /**
     * Here width is the fill length passed in, which shadows the View's width property; right
     * offsets it by the left padding.
     */
    private fun drawProgress(canvas: Canvas, width: Float) {
        paint.color = progressColor
        val start = padding
        val right = width + start
        val vertical = height - padding
        val diameter = getProgressRadius()*2


        progressPath.reset()
        progressPath.moveTo(start + getProgressRadius(), vertical)
        progressPath.arcTo(RectF(start, start, start + diameter, vertical), 90f, 180f)
        progressPath.lineTo(right - getProgressRadius(), start)
        progressPath.arcTo(RectF(right - diameter , start, right, vertical), 270f, 180f)
        progressPath.close()
        canvas.drawPath(progressPath, paint)

    }

    /**
     * Half of the height left after padding top and bottom. Example: height 24 and padding 2 give
     * radius 10.
     */
    private fun getProgressRadius(): Float = (height - padding*2)/2

    fun applyAttributes(mContext: Context, attr: AttributeSet?) {
        val ar = AttributesReader(mContext, attr, R.styleable.QiwiBrandProgress)

        progressColor = ar.readInt(R.styleable.QiwiBrandProgress_qiwiProgressColor, ContextCompat.getColor(mContext,
            R.color.brandColor))
        backgroundColor = ar.readInt(R.styleable.QiwiBrandProgress_qiwiBackgroundColor, ContextCompat.getColor(mContext,
            R.color.gray5BackgroundColor))
        // Falls back to the progress_bar_padding dimension. It has to be set before any draw,
        // because onDraw and every geometry helper subtract it.
        padding = ar.readDimension(R.styleable.QiwiBrandProgress_qiwiProgressPadding, resources.getDimension(R.dimen.progress_bar_padding))
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        progressPath = Path()

    }

    override fun onDraw(canvas: Canvas) {
        drawBackground(canvas)
        val fullWidth = width.toFloat() - padding*2
        // Example: width 200, height 24 and padding 2 give fullWidth 196 and diameter 20. Progress
        // 50 of 100 gives 98, drawn as a capsule from x 2 to 100. Progress 5 gives 9.8, below 20,
        // so only the start circle is drawn.
        val progressWidth = fullWidth*progress/maxProgress

        if (progressWidth < getProgressRadius()*2) {
            drawStartCap(canvas)
        } else {
            drawProgress(canvas, progressWidth)
        }
    }


}
