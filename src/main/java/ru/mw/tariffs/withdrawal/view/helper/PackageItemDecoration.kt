/*
 * Lays out items in a two-column RecyclerView grid: each item gets the edge margin on its outer
 * side and the between-columns margin on its inner side, plus the vertical margin above and below.
 */
package ru.mw.tariffs.withdrawal.view.helper

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class PackageItemDecoration(
        private val edgeMargin: Int,
        private val betweenHorizontalMargin: Int,
        private val betweenVerticalMargin: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {

        // Even positions form the left column, odd positions the right column
        if (parent.getChildAdapterPosition(view) % 2 == 0) {
            outRect.left = edgeMargin
            outRect.right = betweenHorizontalMargin
        } else {
            outRect.left = betweenHorizontalMargin
            outRect.right = edgeMargin
        }

        // Every item gets both top and bottom margins, so two stacked rows end up twice
        // betweenVerticalMargin apart.
        outRect.top = betweenVerticalMargin
        outRect.bottom = betweenVerticalMargin
    }
}
