/*
 * Declares the chat connection contract: connect, disconnect, authenticate a ClientId, push events
 * and errors in, expose events as a Flow.
 */
package com.valrilix.qchat.client.network.socket

import app.client2.ClientId
import com.valrilix.qchat.client.events.ChatError
import app.chat.event.ChatEvent
import kotlinx.coroutines.flow.Flow

internal interface ChatConnection {
    fun connect()
    fun onEvent(event: ChatEvent)
    fun onError(error: ChatError)
    fun events(): Flow<ChatEvent>
    fun disconnect()
    suspend fun authenticate(user: ClientId)
    fun releaseConnection()
}
