/*
 * Adds a fixed margin below each prompt row except the last. The margin size is read once from a
 * dimension resource.
 */
package com.valrilix.qchat.android.ui.chat.adapter.prompts

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import resources.R2

class PromptsItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val verticalMargin = context.resources.getDimensionPixelSize(R2.dimen.qchat_prompt_vertical_margin)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)

        // Views with no adapter position, such as rows being removed, get no offset.
        if (position == RecyclerView.NO_POSITION) return
        if (position < 0) return

        // Spacing goes below every prompt except the last one
        val adapter = parent.adapter as? PromptsItemAdapter ?: return
        // With 3 items, positions 0 and 1 get the bottom margin and position 2 gets none.
        if (position + 1 < adapter.itemCount) {
            outRect.bottom = verticalMargin
        }
    }
}
