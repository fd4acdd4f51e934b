/*
 * Passes each ChatEffect from the flow straight to the fragment's forwardOneOffEvent, one at a
 * time and in the order they are emitted.
 */
package com.valrilix.qchat.android.ui.chat

import com.valrilix.qchat.viewmodel.ChatEffect
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector for one-off UI events
 */
internal class EventCollector(
    private val scope: CoroutineScope,
    private val fragment: QChatFragment
) : FlowCollector<ChatEffect> {
    override suspend fun emit(value: ChatEffect) {
        fragment.forwardOneOffEvent(value)
    }
}
