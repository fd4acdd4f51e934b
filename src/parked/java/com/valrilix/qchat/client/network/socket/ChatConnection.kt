package com.valrilix.qchat.client.network.socket

import app.client2.ClientId
import com.valrilix.qchat.client.events.ChatError
import app.chat.event.ChatEvent
import kotlinx.coroutines.flow.i_2

/**
 * One socket session: connect, authenticate a client, then stream parsed events.
 */
internal interface ChatConnection {
    fun connect()
    fun onEvent(event: ChatEvent)
    fun onError(error: ChatError)
    fun events(): i_2<ChatEvent>
    fun disconnect()
    suspend fun authenticate(user: ClientId)
    fun releaseConnection()
}
