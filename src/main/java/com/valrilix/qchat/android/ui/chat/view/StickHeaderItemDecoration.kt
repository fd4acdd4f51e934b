/*
 * Draws a header pinned to the top of a RecyclerView over its items, and pushes it upward as the
 * next header scrolls into its place. On each draw it takes the first visible child's adapter
 * position and asks the StickHeaderListener for that item's header position. It then inflates and
 * binds a fresh header view and measures it, which records headerHeight for the overlap search. If
 * the child crossing the header's bottom edge is itself a header, the pinned header is drawn
 * shifted up; otherwise it is drawn at the top only when isListShort holds. Setting
 * isStickyEnabled to false skips all drawing.
 */
package com.valrilix.qchat.android.ui.chat.view

import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class StickHeaderItemDecoration(
    private val listener: StickHeaderListener,
) : RecyclerView.ItemDecoration() {

    /**
     * Measured height of the header built in the latest onDrawOver, read by findOverlappingHeader;
     * 0 before the first draw.
     */
    private var headerHeight = 0
    var isStickyEnabled = true

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        val child = parent.getChildAt(0) ?: return

        child.apply {
            val adapterPosition = parent.getChildAdapterPosition(this)
            // -1 is RecyclerView.NO_POSITION, so there is no item to look up a header for.
            if (adapterPosition == -1)
                return

            val headerPosition = listener.getHeaderPosition(adapterPosition)

            if (isStickyEnabled) {
                val headerView = createHeaderView(headerPosition, parent)
                // Measuring must come before the overlap search, because it sets headerView.bottom
                // and headerHeight, which that search uses.
                measureAndLayoutHeader(parent, headerView)

                val childAbove = findOverlappingHeader(
                    parent, headerView.bottom, headerPosition
                )

                if (childAbove != null
                    && listener.isHeader(parent.getChildAdapterPosition(childAbove))
                ) {
                    drawPushedHeader(c, headerView, childAbove)
                } else {
                    if (isListShort(parent)) {
                        drawStickyHeader(c, headerView)
                    }
                }
            }
        }
    }

    private fun drawStickyHeader(canvas: Canvas, view: View) {
        canvas.save()
        canvas.translate(0f, 0f)
        view.draw(canvas)
        canvas.restore()
    }

    // True when the visible children fill the list to within 200 px of its height.
    private fun isListShort(parent: RecyclerView): Boolean {
        var viewHeight = 0

        for (i in 0 until parent.childCount) {
            viewHeight += parent.getChildAt(i).height
        }

        // Example: a parent 1000 px high whose children sum to 850 gives 800 < 850, true, so the
        // header is drawn; children summing to 700 give false, and nothing is drawn.
        return parent.height - 200 < viewHeight
    }

    private fun measureAndLayoutHeader(parent: ViewGroup, header: View) {
        val widthSpec = View.MeasureSpec.makeMeasureSpec(
            parent.width, View.MeasureSpec.EXACTLY
        )
        val heightSpec = View.MeasureSpec.makeMeasureSpec(
            parent.height, View.MeasureSpec.UNSPECIFIED
        )

        // Width resolves against the parent width minus horizontal padding; height is UNSPECIFIED,
        // so a wrap_content header takes its natural height.
        val childWidthSpec = ViewGroup.getChildMeasureSpec(
            widthSpec,
            parent.paddingLeft + parent.paddingRight,
            header.layoutParams.width
        )
        val childHeightSpec = ViewGroup.getChildMeasureSpec(
            heightSpec,
            parent.paddingTop + parent.paddingBottom,
            header.layoutParams.height
        )

        header.measure(childWidthSpec, childHeightSpec)
        // Laid out at the origin, so headerView.bottom equals its measured height and serves as
        // the contact point.
        header.layout(0, 0, header.measuredWidth, header.measuredHeight.also {
            headerHeight = it
        })
    }

    // Finds the child lying across the header's bottom edge.
    private fun findOverlappingHeader(
        parent: RecyclerView,
        contactPoint: Int,
        currentHeaderPos: Int
    ): View? {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)

            // For a different header child, its bottom is pulled up by the height gap. Example:
            // headerHeight 60 and a child 80 px high with bottom 180 give 180 + (60 - 80) = 160.
            val childTop =
                if (currentHeaderPos != position && listener.isHeader(position)) {
                    headerHeight - child.height
                } else 0

            val protectItemTop = if (child.top > 0) (child.bottom + childTop) else child.bottom
            // A child matches only when its top is at or above the contact point and its adjusted
            // bottom is below it.
            if (protectItemTop > contactPoint && child.top <= contactPoint) {
                return child
            }
        }
        return null
    }

    private fun createHeaderView(headerPosition: Int, parent: RecyclerView): View {
        // Inflating with the parent but attachToRoot false gives the view layout params from the
        // RecyclerView without adding it. The view is only drawn, never attached.
        return LayoutInflater.from(parent.context).inflate(
            listener.getHeaderLayoutId(headerPosition), parent, false
        ).apply {
            listener.bindHeaderData(this, headerPosition)
        }
    }

    private fun drawPushedHeader(c: Canvas, currentHeader: View, nextHeader: View) {
        c.save()
        // Example: the next header's top at 40 and a current header 60 px high translate by -20,
        // so the pinned header slides 20 px off the top.
        c.translate(0f, (nextHeader.top - currentHeader.height).toFloat())
        currentHeader.draw(c)
        c.restore()
    }
}
