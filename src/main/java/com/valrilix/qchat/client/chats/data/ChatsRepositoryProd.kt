/*
 * Serves ChatsRepository by running each ChatsApi call inside withContext on the injected
 * dispatcher and mapping the reply with toChat.
 */
package com.valrilix.qchat.client.chats.data

import com.valrilix.qchat.client.chats.api.ChatsApi
import com.valrilix.qchat.client.messages.model.Chat
import com.valrilix.qchat.client.messages.model.toChat
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

internal class ChatsRepositoryProd(
    private val api: ChatsApi,
    private val dispatcher: CoroutineDispatcher
) : ChatsRepository {

    /**
     * The caller suspends until both the request and the mapping finish, and the result comes back
     * on the caller's own context.
     */
    override suspend fun getChat(): Chat? = withContext(dispatcher) {
        return@withContext api.get().toChat()
    }

    override suspend fun assignToBot(): Chat? = withContext(dispatcher) {
        return@withContext api.assignToBot().toChat()
    }

}
