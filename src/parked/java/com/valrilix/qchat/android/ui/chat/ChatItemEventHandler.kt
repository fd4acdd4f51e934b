/*
 * Turns the fragment's onChatItemEvent into a function value; invoking it or calling
 * handleChatItemEvent forwards the event unchanged.
 */
package com.valrilix.qchat.android.ui.chat

import com.valrilix.qchat.android.ui.chat.events.ChatItemEvent

internal class ChatItemEventHandler(
    private val receiver: QChatFragment,
) : (ChatItemEvent) -> Unit {

    fun handleChatItemEvent(event: ChatItemEvent) {
        receiver.onChatItemEvent(event)
    }

    override fun invoke(event: ChatItemEvent) {
        handleChatItemEvent(event)
    }
}
