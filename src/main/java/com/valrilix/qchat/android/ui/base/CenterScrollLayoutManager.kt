package com.valrilix.qchat.android.ui.base

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class CenterScrollLayoutManager(
        private val context: Context,
        orientation: Int,
        reverseLayout: Boolean
) : LinearLayoutManager(context, orientation, reverseLayout) {


    companion object {
        private const val OFFSET_DP = 56F
    }

    // Scrolls so that the item ends up around the vertical middle of the screen
    fun scrollToPositionCentered(position: Int) {
        // Integer half of the screen height minus 56 scaled pixels. Using scaledDensity lets the
        // font-size setting change the offset. Example: 1920 px high at scale 3 gives 960 - 168 =
        // 792.
        val offset: Float = (context.resources.displayMetrics.heightPixels / 2) - (OFFSET_DP * context.resources.displayMetrics.scaledDensity)
        scrollToPositionWithOffset(position, offset.toInt())
    }


}
