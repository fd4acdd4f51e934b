/*
 * Renders state only while the owner is at least the given state, cancelling below that state and
 * relaunching on each return.
 */
package com.valrilix.qchat.android.ui.chat

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.valrilix.qchat.viewmodel.ChatState
import kotlinx.coroutines.flow.Flow

internal suspend fun LifecycleOwner.repeatStateRender(
    state: Lifecycle.State,
    stateFlow: Flow<ChatState>,
    fragment: QChatFragment,
) {
    repeatOnLifecycle(state) {
        collectStateRender(stateFlow, fragment)
    }
}
