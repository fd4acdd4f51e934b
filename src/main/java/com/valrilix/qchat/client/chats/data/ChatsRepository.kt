package com.valrilix.qchat.client.chats.data

import com.valrilix.qchat.client.messages.model.Chat

/**
 * Implementations may return null, so callers must handle having no chat.
 */
interface ChatsRepository {
    /**
     * Gets chat in case of any exist
     */
    suspend fun getChat(): Chat?

    suspend fun assignToBot(): Chat?
}
