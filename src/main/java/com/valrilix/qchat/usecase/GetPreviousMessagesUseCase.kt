/*
 * Loads one earlier page of messages through the pager, turns the outcome into a sequence of chat
 * states and reports paging timing to the client. Each run first asks the pager whether an earlier
 * page exists. It then emits a loading state, then a result state and, on success, an optional
 * reply target. Last, it sends a tracking event with the elapsed time and the pager's first and
 * last message ids.
 */
package com.valrilix.qchat.usecase

import chat.error.ChatError2
import com.valrilix.mvi.UseCase
import com.valrilix.qchat.client.ChatClient
import com.valrilix.qchat.client.task.Result
import com.valrilix.qchat.client.util.date.now
import com.valrilix.qchat.client.util.date.toEpochMillis
import com.valrilix.qchat.data.MessagePager
import com.valrilix.qchat.viewmodel.ChatEffect
import com.valrilix.qchat.viewmodel.ChatState
import com.valrilix.qchat.viewmodel.LoadingError
import com.valrilix.qchat.viewmodel.MessageAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal class GetPreviousMessagesUseCase(private val client: ChatClient, private val messagePager: MessagePager) :
    UseCase<MessageAction.GetPreviousMessages, ChatState, ChatEffect>() {

    override fun process(action: MessageAction.GetPreviousMessages, onEvent: (ChatEffect) -> Unit): Flow<ChatState> {
        return flow {
            // Captured before the pager call so both tracked durations include it; for example, a
            // start of 1000 and a finish of 1250 report pagingTimeMillis 250.
            val startTime = now().toEpochMillis()
            // With no earlier page the flow completes without emitting any state or tracking
            // anything.
            if (!messagePager.hasPrevious()) return@flow
            // Marks the previous-page load as started before the suspending pager call.
            emit(ChatState.MessagesLoadingState(loadingPreviousMessages = true, loadingNextMessages = false))
            // loadPrevious returns a nullable Result, so success, error and null are each handled
            // separately.
            when (val result = messagePager.loadPrevious()) {
                is Result.Success -> {
                    emit(
                        ChatState.MessagesLoadingState(
                            false,
                            messages = result.data,
                            loadingPreviousMessages = false,
                            loadingNextMessages = false
                        )
                    )
                    // When the action carries a reply uid, its target is emitted after the new
                    // page, so it arrives once the updated list is in place.
                    action.replyUid?.also {
                        emit(ChatState.ReplyTargetState(it))
                    }
                    // Report how long loading the page took
                    if (result.data.isNotEmpty()) {
                        // Success is reported through the same PagingError type with a null
                        // errorType and cause; the first and last ids are read from the pager
                        // after the page has loaded.
                        client.trackEvent(
                            ChatError2.PagingError(
                                pagingTimeMillis = (now().toEpochMillis() - startTime),
                                errorType = null,
                                errorCause = null,
                                firstMessageId = messagePager.firstMessage?.uid,
                                lastMessageId = messagePager.lastMessage?.uid,
                            )
                        )
                    }
                }
                is Result.Error -> {
                    // Failure clears both loading flags and sends an empty message list, with the
                    // cause wrapped as a network error.
                    emit(
                        ChatState.MessagesLoadingState(
                            false,
                            messages = emptyList(),
                            loadingPreviousMessages = false,
                            error = LoadingError.NetworkError(result.cause),
                            loadingNextMessages = false
                        )
                    )
                    // Unlike success, a failure is tracked even when nothing loaded, tagged with
                    // the error class's simple name.
                    client.trackEvent(
                        ChatError2.PagingError(
                            pagingTimeMillis = now().toEpochMillis() - startTime,
                            errorType = LoadingError.NetworkError::class.simpleName,
                            errorCause = result.cause,
                            firstMessageId = messagePager.firstMessage?.uid,
                            lastMessageId = messagePager.lastMessage?.uid,
                        )
                    )
                }
                // A null result emits nothing after the loading state and tracks nothing.
                null -> Unit
            }
        }
    }
}
