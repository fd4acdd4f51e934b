/*
 * Restarts effect collection each time the owner reaches the given state and cancels it when the
 * lifecycle falls below that state.
 */
package com.valrilix.qchat.android.ui.chat

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.valrilix.qchat.viewmodel.ChatEffect
import kotlinx.coroutines.flow.Flow

internal suspend fun LifecycleOwner.repeatEvents(state: Lifecycle.State, events: Flow<ChatEffect>, fragment: QChatFragment) {
    repeatOnLifecycle(state) {
        collectEvents(events, fragment)
    }
}
