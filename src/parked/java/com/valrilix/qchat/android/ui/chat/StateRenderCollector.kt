/*
 * Pushes every emitted ChatState into the fragment's view. It first sets the progress indicator
 * and then passes each part of the state to a matching forward method in a fixed order.
 */
package com.valrilix.qchat.android.ui.chat

import androidx.core.view.isVisible
import com.valrilix.qchat.viewmodel.ChatState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class StateRenderCollector(
    private val scope: CoroutineScope,
    private val fragment: QChatFragment,
) : FlowCollector<ChatState> {

    override suspend fun emit(value: ChatState) {
        // The spinner shows while loading is true or a scroll to a reply is pending. A null
        // loading counts as not loading.
        fragment.binding.progress.isVisible = value.loading == true
                || value.onScrollToReply != null
        fragment.forwardChatError(value.loadingError)
        fragment.forwardMessages(
            items = value.chatItems,
            newMessagesApplied = value.loading,
        )
        fragment.forwardConnection(
            connected = value.socketConnected,
            error = value.loadingError,
        )
        fragment.forwardTyping(
            typing = value.operatorTyping,
            nickname = value.operatorNickname,
        )
        fragment.forwardStatus(value.statusBanner)
        fragment.forwardInputState(value.inputState)
        fragment.forwardAttachments(value.attachmentsToMessage)
    }
}
