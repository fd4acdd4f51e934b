/*
 * Adds a fixed left gap to every gallery item except the first, so spacing appears only between
 * items.
 */
package com.valrilix.qchat.android.ui.attachments.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class GalleryItemMarginDecorator(
    private val margin: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // RecyclerView zeroes outRect before this call. Positions 0, 1, 2 get left offsets of 0,
        // margin, margin.
        if (parent.getChildAdapterPosition(view) != 0) {
            outRect.left = margin
        }
    }
}
