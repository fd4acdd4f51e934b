/*
 * Loads the current chat from the client and splits its fields into three states, emitted in
 * order: operator nickname, operator busy flag, then prompts. Failures become an error state,
 * except a not-found API error, which emits nothing.
 */
package com.valrilix.qchat.usecase

import com.valrilix.mvi.UseCase
import com.valrilix.qchat.client.ChatClient
import com.valrilix.qchat.client.messages.api.ApiException
import com.valrilix.qchat.client.task.Result
import com.valrilix.qchat.viewmodel.ChatEffect
import com.valrilix.qchat.viewmodel.ChatState
import com.valrilix.qchat.viewmodel.LoadingError
import com.valrilix.qchat.viewmodel.MessageAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

internal class GetChatUseCase(
    private val qchatClient: ChatClient,
) : UseCase<MessageAction.ClearMessages, ChatState, ChatEffect>() {
    @Suppress("TooGenericExceptionCaught")
    override fun process(
        action: MessageAction.ClearMessages,
        onEvent: (ChatEffect) -> Unit
    ): Flow<ChatState> = flow<ChatState> {
        when (val result = qchatClient.getChat().await()) {
            is Result.Error -> {
                // A missing chat is treated as normal: only errors that are not an ApiException
                // carrying the chat-not-found code emit UnknownError; otherwise the flow completes
                // empty.
                if (result.cause !is ApiException ||
                    (result.cause as ApiException).errorCode != "qchat-backend.chat.not_found"
                ) {
                    emit(ChatState.ErrorState(LoadingError.UnknownError(result.cause)))
                }
            }
            is Result.Success -> {
                val info = result.data
                emit(ChatState.OperatorAssignedState(operatorNickname = info.operatorNickname))
                // Busy is derived from the absence of an operator uid, so a null operatorUid gives
                // operatorBusy = true.
                emit(ChatState.OperatorBusyState(operatorBusy = info.operatorUid == null))
                emit(ChatState.PromptsState(prompts = info.prompts))
            }
        }
    }.catch { cause ->
        emit(ChatState.ErrorState(LoadingError.UnknownError(cause)))
    }
}
