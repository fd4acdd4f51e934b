package com.valrilix.qchat.android.ui.chat

import com.valrilix.qchat.viewmodel.ChatState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Collects chat items state and updates the UI
 */
internal suspend fun CoroutineScope.collectChatItems(chatItems: Flow<ChatState>, fragment: QChatFragment) {
    // Suspends until the flow completes or the calling scope is cancelled.
    chatItems.collect(ChatItemsCollector(this, fragment))
}
