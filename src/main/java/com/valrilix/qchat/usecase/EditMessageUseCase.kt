/*
 * Edits one message through the chat client and reports the outcome only as chat state; the effect
 * callback is never called.
 */
package com.valrilix.qchat.usecase

import com.valrilix.mvi.UseCase
import com.valrilix.qchat.client.ChatClient
import com.valrilix.qchat.client.messages.model.toMessage
import com.valrilix.qchat.client.task.Result
import com.valrilix.qchat.viewmodel.ChatEffect
import com.valrilix.qchat.viewmodel.ChatState
import com.valrilix.qchat.viewmodel.LoadingError
import com.valrilix.qchat.viewmodel.MessageAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

internal class EditMessageUseCase(
    private val qchatClient: ChatClient,
) : UseCase<MessageAction.EditMessage, ChatState, ChatEffect>() {
    @Suppress("TooGenericExceptionCaught")
    override fun process(
        action: MessageAction.EditMessage,
        onEvent: (ChatEffect) -> Unit
    ): Flow<ChatState> = flow<ChatState> {
        // await suspends until the client's edit finishes; anything it throws becomes an
        // UnknownError state in the catch below.
        val response = qchatClient.editMessage(action.messageUid, action.text, action.read).await()

        if (response is Result.Success) {
            val newMessage = response.data.toMessage()
            // The state carries a one-element list holding just the edited message, converted with
            // toMessage.
            emit(ChatState.MessagesLoadingState(messages = listOf(newMessage)))
        } else if (response is Result.Error) {
            emit(ChatState.ErrorState(error = LoadingError.UnknownError(response.cause)))
        }
    }.catch { cause ->
        emit(ChatState.ErrorState(error = LoadingError.UnknownError(cause)))
    }
}
