/*
 * Renders each ChatState from the flow through StateRenderCollector and suspends until collection
 * ends or is cancelled.
 */
package com.valrilix.qchat.android.ui.chat

import com.valrilix.qchat.viewmodel.ChatState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal suspend fun CoroutineScope.collectStateRender(
    stateFlow: Flow<ChatState>,
    fragment: QChatFragment,
) {
    stateFlow.collect(StateRenderCollector(this, fragment))
}
