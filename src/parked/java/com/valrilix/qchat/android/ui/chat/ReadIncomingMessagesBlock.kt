/*
 * Reads the adapter items between the first and last visible positions and keeps those still in
 * SENT state. It then reports their keys to the view model in a single ReadMessages action.
 */
package com.valrilix.qchat.android.ui.chat

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.qchat.viewmodel.ChatAction
import app.chat.items.IncomingMessageItem
import app.chat.items.MessageState

/**
 * Reports the visible messages that are still in SENT state as read.
 */
internal suspend fun readIncomingMessages(layoutManager: LinearLayoutManager, fragment: QChatFragment) {
    val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
    val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
    // NO_POSITION means no item is laid out, so there is no range and nothing is reported.
    if (firstVisiblePosition == RecyclerView.NO_POSITION || lastVisiblePosition == RecyclerView.NO_POSITION) return
    with(fragment) {
        chatAdapter.getItemsInRange(
            firstVisiblePosition, lastVisiblePosition
        ).filter {
            (it as IncomingMessageItem).state == MessageState.SENT
        }.apply {
            // An empty filter result sends no action.
            if (isNotEmpty()) {
                viewModel.sendAction(ChatAction.ReadMessages(map { (it as IncomingMessageItem).key }))
            }
        }
    }
}
