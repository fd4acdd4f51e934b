package com.valrilix.qchat.usecase

import chat.error.ChatError2.PagingError
import com.valrilix.mvi.UseCase
import com.valrilix.qchat.client.ChatClient
import com.valrilix.qchat.client.task.Result
import com.valrilix.qchat.client.util.date.now
import com.valrilix.qchat.client.util.date.toEpochMillis
import com.valrilix.qchat.data.MessagePager
import com.valrilix.qchat.viewmodel.ChatEffect
import com.valrilix.qchat.viewmodel.ChatState
import com.valrilix.qchat.viewmodel.ChatState.MessagesLoadingState
import com.valrilix.qchat.viewmodel.LoadingError
import com.valrilix.qchat.viewmodel.MessageAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

/**
 * Turns a GetNextMessages action into a flow of chat states. It emits an in-progress state first,
 * then the state built from the pager's next page. Any exception thrown upstream in the flow is
 * turned into a non-loading state carrying a ParseError.
 */
internal class GetNextMessagesUseCase(
    private val client: ChatClient,
    private val messagePager: MessagePager
) : UseCase<MessageAction.GetNextMessages, ChatState, ChatEffect>() {
    @Suppress("IfThenToElvis")
    private suspend fun loadFirst(forceLoading: Boolean, startTime: Long): ChatState {
        // The page is Success, Error or null. A null page gives an empty, non-loading state, so
        // the UI stops showing progress.
        val page = messagePager.loadNext(forceLoading)
        val result = when (page) {
            is Result.Success -> ChatState.MessagesLoadingState(
                loading = false,
                messages = page.data
            )
            is Result.Error -> ChatState.MessagesLoadingState(
                loading = false,
                error = LoadingError.ParseError(page.cause)
            )
            null -> ChatState.MessagesLoadingState(
                loading = false,
                messages = emptyList(),
                loadingPreviousMessages = false,
                loadingNextMessages = false
            )
        }
        // The event is sent only when the built state holds messages. The reported duration is
        // measured from the startTime captured in process.
        if (result.messages.isNotEmpty()) {
            // If process started at 1000 ms and loading finishes at 1350 ms, the event reports
            // 350.
            val timeAfter = now().toEpochMillis()
            client.trackEvent(
                PagingError(
                    timeAfter - startTime,
                    result.error?.let {
                        // Sends only the error's runtime class name, such as ParseError, not its
                        // message.
                        it::class.simpleName
                    },
                    result.error?.cause,
                    messagePager.firstMessage?.uid,
                    messagePager.lastMessage?.uid
                )
            )
        }
        return result
    }

    /**
     * Same steps as loadFirst, but an Error maps to ServerError with an explicitly empty message
     * list. The else branch covers a null page.
     */
    @Suppress("IfThenToElvis")
    private suspend fun loadNext(forceLoading: Boolean, startTime: Long): ChatState =
        when (val page = messagePager.loadNext(forceLoading)) {
            is Result.Success -> ChatState.MessagesLoadingState(
                loading = false,
                messages = page.data,
                loadingPreviousMessages = false,
                loadingNextMessages = false,
            )
            is Result.Error -> ChatState.MessagesLoadingState(
                loading = false,
                messages = emptyList(),
                loadingPreviousMessages = false,
                error = LoadingError.ServerError(page.cause),
                loadingNextMessages = false,
            )
            else -> ChatState.MessagesLoadingState(
                loading = false,
                messages = emptyList(),
                loadingPreviousMessages = false,
                loadingNextMessages = false,
            )
        }.also { result ->
            if (result.messages.isNotEmpty()) {
                val timeAfter = now().toEpochMillis()
                // Passes the pager's current first and last message uids, so the event records the
                // range loaded so far.
                client.trackEvent(
                    PagingError(
                        timeAfter - startTime,
                        result.error?.let {
                            it::class.simpleName
                        },
                        result.error?.cause,
                        messagePager.firstMessage?.uid,
                        messagePager.lastMessage?.uid
                    )
                )
            }
        }

    /**
     * Order matters here: the in-progress state must be emitted before the suspending load, so
     * collectors see the loading flag while the page is fetched.
     */
    override fun process(
        action: MessageAction.GetNextMessages,
        onEvent: (ChatEffect) -> Unit
    ): Flow<ChatState> = flow {
        // Taken before the early-return check, so the tracked duration includes the whole call.
        val startTime = now().toEpochMillis()
        // Nothing is emitted unless the pager reports more pages or the action flags a socket
        // connection error. Either condition alone is enough.
        if (when {
// если есть следующие сообщения, то мы их качаем
                messagePager.hasNext() -> true

// если мы отключились - то мы подгружаем сообщения
                action.isSocketConnectionError -> true
                else -> false
            }.not()
        ) {
            return@flow
        }

        // When the pager has neither a first nor a last message, nothing has been loaded yet. That
        // case shows the full loading flag; any other case shows only the next-page flag.
        val state = if (messagePager.firstMessage == null && messagePager.lastMessage == null) {
            emit(MessagesLoadingState(loading = true))
            loadFirst(action.forceLoading, startTime)
        } else {
            emit(
                MessagesLoadingState(
                    loadingPreviousMessages = false,
                    loadingNextMessages = true
                )
            )
            loadNext(action.forceLoading, startTime)
        }
        // Replaces the in-progress state emitted above once the load returns.
        emit(state)
    }.catch { throwable ->
        emit(
            MessagesLoadingState(
                loading = false,
                error = LoadingError.ParseError(throwable)
            )
        )
    }
}
