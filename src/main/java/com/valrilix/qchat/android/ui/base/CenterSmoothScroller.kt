package com.valrilix.qchat.android.ui.base

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * Smooth scroller that stops with the target item centred in the list, the smooth counterpart of
 * CenterScrollLayoutManager.scrollToPositionCentered. Written from its user (QChatFragment, which
 * sets targetPosition and starts it on the list's layout manager).
 */
class CenterSmoothScroller(context: Context?) : LinearSmoothScroller(context) {

    override fun calculateDtToFit(
        viewStart: Int,
        viewEnd: Int,
        boxStart: Int,
        boxEnd: Int,
        snapPreference: Int
    ): Int = (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2)
}
