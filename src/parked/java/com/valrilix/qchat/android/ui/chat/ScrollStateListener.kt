package com.valrilix.qchat.android.ui.chat

import androidx.recyclerview.widget.RecyclerView
import com.valrilix.qchat.android.ui.base.CenterScrollLayoutManager
import com.valrilix.qchat.android.ui.util.fadeOut
import com.valrilix.qchat.android.ui.util.fadeIn

class ScrollStateListener(
    private val manager: CenterScrollLayoutManager,
    private val fragment: QChatFragment
) : RecyclerView.OnScrollListener() {

    /**
     * Starts true so an idle state that follows no drag or fling changes nothing.
     */
    private var idleHandled: Boolean = true

    override fun onScrollStateChanged(
        recyclerView: RecyclerView,
        newState: Int
    ) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState == RecyclerView.SCROLL_STATE_IDLE && !idleHandled) {
            idleHandled = true
            val last = manager.findLastVisibleItemPosition()
            val count = manager.itemCount

            // Within two items of the end counts as the bottom; an empty list always takes the
            // else branch and shows the scroll-down button.
            if (last + 2 >= count && count > 0) {
                fragment.userScrolling = false
                fragment.binding.scrollDown.fadeOut()
                fragment.binding.countUnreadMessages.fadeOut()
            } else {
                fragment.userScrolling = true
                fragment.binding.scrollDown.fadeIn()
                fragment.binding.countUnreadMessages.fadeIn()
            }
        }

        if (newState == RecyclerView.SCROLL_STATE_DRAGGING
            || newState == RecyclerView.SCROLL_STATE_SETTLING
        ) {
            // Re-arms the idle check so the next idle state re-evaluates the position.
            idleHandled = false
            fragment.forwardObserveScroll()
        }
    }
}
