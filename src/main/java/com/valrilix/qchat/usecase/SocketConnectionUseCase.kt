/*
 * Turns a retry action into a stream of chat UI states: it opens the client's socket, then maps
 * each incoming event to a ChatState. Socket errors and expired connections are handled inside the
 * same mapping step. Both wait and then reopen the socket, and yield an empty state. Events with
 * no mapping are dropped by mapNotNull.
 */
package com.valrilix.qchat.usecase

import app.chat.event.ChatAssignedEvent
import app.chat.event.ChatPromptsEvent
import app.chat.event.ChatUnassignedEvent
import app.chat.event.ConnectionExpiredEvent
import app.chat.event.ConnectionOpenEvent
import app.chat.event.ChatEvent as Event
import app.chat.event.MessageDeletedEvent
import app.chat.event.MessageEditEvent
import app.chat.event.MessageReadEvent
import app.chat.event.NewMessageEvent
import app.chat.event.OperatorBusyEvent
import app.chat.event.SocketErrorEvent
import app.chat.event.TypingEvent
import chat.error.ChatError2
import com.valrilix.mvi.UseCase
import com.valrilix.qchat.client.ChatClient
import com.valrilix.qchat.data.MessagePager
import com.valrilix.qchat.viewmodel.ChatEffect
import com.valrilix.qchat.viewmodel.ChatState
import com.valrilix.qchat.viewmodel.MessageAction
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.mapNotNull

/**
 * onConnectionError is called once for every socket error event, before the reconnect delay
 * starts.
 */
internal class SocketConnectionUseCase(
    private val client: ChatClient,
    private val messagePager: MessagePager,
    private val onConnectionError: () -> Unit
) : UseCase<MessageAction.Retry, ChatState, ChatEffect>() {

    override fun process(
        action: MessageAction.Retry,
        onEvent: (ChatEffect) -> Unit
    ): Flow<ChatState> = flow {
        // The first socket start is awaited before events are observed, so subscription begins
        // only after that call completes.
        client.startSocketConnection().await()
        client.observeEvents()
            .mapNotNull { event: Event ->
                when (event) {
                    is ConnectionOpenEvent -> {
                        // Update the connection state
                        ChatState.ConnectionState(true)
                    }
                    is NewMessageEvent -> {
                        val message = event.message
                        // The pager is updated with the new message before the state carrying it
                        // is emitted.
                        messagePager.updateFirstMessage(message)
                        ChatState.MessagesLoadingState(messages = listOf(message))
                    }
                    is TypingEvent -> {
                        // Only true is ever emitted for typing here; nothing in this mapping
                        // resets it to false.
                        ChatState.TypingState(true)
                    }
                    is MessageEditEvent -> {
                        val message = event.message
                        ChatState.MessagesLoadingState(messages = listOf(message))
                    }
                    is MessageReadEvent -> {
                        ChatState.MessagesHiddenState(messageUids = listOf(event.messageUid))
                    }
                    is MessageDeletedEvent -> {
                        ChatState.MessagesRemovedState(messageUids = listOf(event.messageUid))
                    }
                    is ChatAssignedEvent -> {
                        ChatState.OperatorState(operatorNickname = event.operator.nickname)
                    }
                    is ChatUnassignedEvent -> {
                        // A null nickname marks that no operator is assigned.
                        ChatState.OperatorState(operatorNickname = null)
                    }
                    is ChatPromptsEvent -> {
                        ChatState.PromptsState(prompts = event.prompts)
                    }
                    is OperatorBusyEvent -> {
                        ChatState.OperatorBusyState(operatorBusy = true)
                    }
                    is SocketErrorEvent -> {
                        client.trackEvent(
                            ChatError2.SocketError(event)
                        )
                        onConnectionError.invoke()
                        // The reconnect runs inside mapNotNull, so this event's mapping suspends
                        // for the delay plus the reconnect before its EmptyState is emitted.
                        startDelayedSocketConnection()
                    }
                    is ConnectionExpiredEvent -> {
                        startDelayedSocketConnection()
                    }
                    else -> null
                }
            }
            .let { emitAll(it) }
    }

    /**
     * Waits CONNECTION_DELAY_MS and then awaits a fresh socket start. It returns an EmptyState so
     * the error and expiry branches still produce a non-null value.
     */
    private suspend fun startDelayedSocketConnection(): ChatState.EmptyState {
        delay(CONNECTION_DELAY_MS)
        client.startSocketConnection().await()
        return ChatState.EmptyState()
    }

    companion object {

        /**
         * This is a fixed 2000 ms pause before each reconnect, with no backoff between repeated
         * failures.
         */
        private const val CONNECTION_DELAY_MS = 2000L
    }
}
