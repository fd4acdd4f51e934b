/*
 * Marks the incoming messages with the action's uids as read through the client. When that
 * succeeds with a non-empty list, it emits a state that hides those messages. When it fails, it
 * logs the cause and emits an error state that wraps it.
 */
package com.valrilix.qchat.usecase

import com.valrilix.mvi.UseCase
import com.valrilix.qchat.client.ChatClient
import com.valrilix.qchat.client.task.Result
import com.valrilix.qchat.viewmodel.ChatEffect
import com.valrilix.qchat.viewmodel.ChatState
import com.valrilix.qchat.viewmodel.LoadingError
import com.valrilix.qchat.viewmodel.MessageAction
import app.logging2.LogLevel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Помечаем входящие сообщения как прочитанные.
 * Прочитанные сообщения скрываются из чата.
 */
class ReadIncomingMessagesUseCase(private val client: ChatClient): UseCase<MessageAction.ReadMessages, ChatState, ChatEffect>() {
    override fun process(action: MessageAction.ReadMessages, onEvent: (ChatEffect) -> Unit): Flow<ChatState> = flow {
        val result = client.readIncomingMessages(action.uids).await()
        when {
            // An empty list emits nothing, so the state does not change.
            result is Result.Success -> if (result.data.isNotEmpty()) {
                emit(ChatState.MessagesHiddenState(result.data))
            }

            result is Result.Error -> {
                client.log(LogLevel.ERROR, tag, "Ошибка при чтении сообщений", result.cause)
                emit(ChatState.ErrorState(LoadingError.UnknownError(result.cause)))
            }
        }
    }

    companion object {
        /**
         * This tag is used only in the error log call above.
         */
        private const val tag = "Reading messages UseCase"
    }
}
