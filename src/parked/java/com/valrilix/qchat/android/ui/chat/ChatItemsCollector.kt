/*
 * Checks each ChatState and scrolls the fragment to the reply's message when onScrollToReply is
 * set; states without a pending scroll cause no action here.
 */
package com.valrilix.qchat.android.ui.chat

import com.valrilix.qchat.viewmodel.ChatState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector for chat items state changes
 */
internal class ChatItemsCollector(
    private val scope: CoroutineScope,
    private val fragment: QChatFragment
) : FlowCollector<ChatState> {
    override suspend fun emit(value: ChatState) {
        value.onScrollToReply?.let {
            fragment.forwardScrollToMessage(it.replyUid)
        }
    }
}
