/*
 * Fetches the extensions the client supports and emits them as an extensions state; a returned
 * error or a thrown exception becomes an error state.
 */
package com.valrilix.qchat.usecase

import com.valrilix.mvi.UseCase
import com.valrilix.qchat.client.ChatClient
import com.valrilix.qchat.client.task.Result
import com.valrilix.qchat.viewmodel.ChatEffect
import com.valrilix.qchat.viewmodel.ChatState
import com.valrilix.qchat.viewmodel.LoadingError
import com.valrilix.qchat.viewmodel.MessageAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

internal class GetSupportedExtensionsUseCase(private val client: ChatClient) :
    UseCase<MessageAction.ScrollToBottom, ChatState, ChatEffect>() {

    override fun process(action: MessageAction.ScrollToBottom, onEvent: (ChatEffect) -> Unit): Flow<ChatState> {
        return flow {
            // await suspends until the client task finishes; a Result.Error is wrapped as
            // UnknownError.
            when (val result = client.getSupportedExtensions().await()) {
                is Result.Success -> emit(ChatState.ExtensionsState(extensions = result.data))
                is Result.Error -> emit(ChatState.ErrorState(error = LoadingError.UnknownError(cause = result.cause)))
            }
        }
            .catch {
                // catch only sees exceptions raised in the flow block above, such as from await,
                // and replaces them with a single error state.
                emit(ChatState.ErrorState(LoadingError.UnknownError(cause = it)))
            }
    }

}
