/*
 * Draws a page indicator over a horizontally scrolling RecyclerView: a row of inactive dots
 * centred near the bottom edge, plus one active dot whose shape follows the scroll offset of the
 * first visible item. onDrawOver works out the row's geometry and the scroll fraction, then calls
 * drawDots before drawActiveDot so the active dot is painted on top. Both helpers share one
 * stroked Paint and change only its colour, so each must set the colour it needs before drawing.
 */
package ru.mw.main.view.decorator

import android.graphics.Canvas
import android.graphics.Paint
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.max
import ru.mw.R
import ru.mw.utils.AppHolder
import ru.mw.utils.Utils

class DotsDecorator : RecyclerView.ItemDecoration() {

    private val activeColor = AppHolder.getApplication().getResources().getColor(R.color.orange_500)
    private val inactiveColor = AppHolder.getApplication().getResources().getColor(R.color.gray3HoverColor)
    /**
     * Twice the card margin; it is added to the first view's negated left edge, so a card resting
     * at its margin gives a scroll fraction of zero.
     */
    private val margin = AppHolder.getApplication().getResources().getDimension(R.dimen.balance_simple_margin) * 2
    private val indicatorHeight = Utils.dipToPx(32f)
    private val strokeWidth = Utils.dipToPx(3f)
    private val dotSize = Utils.dipToPx(3f)
    private val dotSpacing = Utils.dipToPx(9f)

    private val interpolator = AccelerateDecelerateInterpolator()
    private val paint = Paint()

    init {
        paint.strokeWidth = strokeWidth.toFloat()
        paint.style = Paint.Style.STROKE
        paint.isAntiAlias = true
    }

    // While scrolling, the active dot stretches towards the next one and then contracts into it
    private fun drawActiveDot(canvas: Canvas, centerX: Float, centerY: Float, currentPosition: Int, positionOffset: Float) {
        paint.color = activeColor
        val itemWidth = dotSize + dotSpacing
        val halfDotSize = dotSize / 2f
        // A fraction of zero means no swipe is in progress, so a single dot is drawn in the
        // current slot.
        if (positionOffset == 0f) {
            canvas.drawCircle(centerX + currentPosition * itemWidth, centerY, halfDotSize, paint)
        } else {
            val start = centerX + currentPosition * itemWidth
            // Doubled so the first half of a swipe (positionOffset below 0.5) stretches the
            // leading end to the next slot and the second half pulls the trailing end after it;
            // with itemWidth 12 and positionOffset 0.25, offset is 6 and the ends are start and
            // start+6, while 0.75 gives offset 18 and ends start+6 and start+12.
            val offset = itemWidth * positionOffset * 2f
            val halfEnd: Float
            val halfStart: Float
            if (offset < itemWidth) {
                halfStart = start
                halfEnd = start + offset
            } else {
                halfStart = start - itemWidth + offset
                halfEnd = start + itemWidth
            }
            canvas.drawCircle(halfStart, centerY, halfDotSize, paint)
            canvas.drawCircle(halfEnd, centerY, halfDotSize, paint)
            // The bar between the two end circles is drawn only once they are more than half a dot
            // apart.
            if (halfEnd - halfStart > halfDotSize) {
                canvas.drawRect(halfStart + halfDotSize, centerY - halfDotSize, halfEnd - halfDotSize, centerY + halfDotSize, paint)
            }
        }
    }

    private fun drawDots(canvas: Canvas, centerX: Float, centerY: Float, count: Int) {
        paint.color = inactiveColor
        val itemWidth = dotSize + dotSpacing
        val halfDotSize = dotSize / 2f
        var currentCenterX = centerX
        for (i in 0 until count) {
            canvas.drawCircle(currentCenterX, centerY, halfDotSize, paint)
            currentCenterX += itemWidth
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        val adapter = parent.adapter!!
        val itemCount = adapter.itemCount
        if (itemCount > 1) {
            // Example: 4 items give 4 dots and 3 gaps, so the row is 4*dotSize + 3*dotSpacing
            // wide, and the first dot is placed at half the leftover width.
            val indicatorSize = dotSize * itemCount + max(0, itemCount - 1) * dotSpacing
            val centerX = (parent.width - indicatorSize) / 2f
            // Vertical middle of an indicatorHeight band at the bottom of the list.
            val centerY = parent.height - indicatorHeight / 2f
            drawDots(c, centerX, centerY, itemCount)
            val lm = parent.layoutManager as LinearLayoutManager
            val position = lm.findFirstVisibleItemPosition()
            // With no visible item the inactive dots stay drawn, but no active dot is drawn.
            if (position == -1) {
                return
            }
            val firstView = lm.findViewByPosition(position)!!
            // Fraction of the first visible card scrolled past its margin: with margin 20, left
            // -130 and width 300 it is 0.5, which the accelerate-decelerate curve maps to 0.5.
            drawActiveDot(c, centerX, centerY, position, interpolator.getInterpolation((margin + firstView.left * -1) / firstView.width))
        }
    }
}
