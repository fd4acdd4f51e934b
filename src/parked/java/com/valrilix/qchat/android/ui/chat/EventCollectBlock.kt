package com.valrilix.qchat.android.ui.chat

import com.valrilix.qchat.viewmodel.ChatEffect
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Collects one-off UI events and forwards them to the fragment
 */
internal suspend fun CoroutineScope.collectEvents(events: Flow<ChatEffect>, fragment: QChatFragment) {
    // Suspends until the flow completes or the calling scope is cancelled.
    events.collect(EventCollector(this, fragment))
}
