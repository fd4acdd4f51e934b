/*
 * Collects chat items only while the owner is at least the given state; repeatOnLifecycle cancels
 * collection below that state and restarts it on return.
 */
package com.valrilix.qchat.android.ui.chat

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.valrilix.qchat.viewmodel.ChatState
import kotlinx.coroutines.flow.Flow

internal suspend fun LifecycleOwner.repeatChatItems(state: Lifecycle.State, chatItems: Flow<ChatState>, fragment: QChatFragment) {
    repeatOnLifecycle(state) {
        collectChatItems(chatItems, fragment)
    }
}
