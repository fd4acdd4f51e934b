/*
 * Asks the chat client to assign the conversation to the bot and maps the outcome to chat state.
 * Success yields the idle state. An error result, or any exception thrown while awaiting, yields
 * an error state that wraps the cause.
 */
package com.valrilix.qchat.usecase

import com.valrilix.mvi.UseCase
import com.valrilix.qchat.client.ChatClient
import com.valrilix.qchat.viewmodel.ChatEffect
import com.valrilix.qchat.viewmodel.ChatState
import com.valrilix.qchat.viewmodel.ChatState.ErrorState
import com.valrilix.qchat.viewmodel.ChatState.IdleState
import com.valrilix.qchat.viewmodel.LoadingError
import com.valrilix.qchat.viewmodel.MessageAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import com.valrilix.qchat.client.task.Result

class AssignToBotUseCase(
    private val qchatClient: ChatClient
) : UseCase<
    MessageAction.Dismiss,
    ChatState,
    ChatEffect
    >() {

    override fun process(
        action: MessageAction.Dismiss,
        onEvent: (ChatEffect) -> Unit
    ): Flow<ChatState> = flow {
        // await suspends the flow until the client task finishes, so nothing is emitted before the
        // result is known.
        val result = qchatClient.assignToBot().await()
        if (result is Result.Success) {
            emit(IdleState)
        } else if (result is Result.Error) {
            emit(ErrorState(LoadingError.UnknownError(result.cause)))
        }
    }.catch {
        emit(ErrorState(LoadingError.UnknownError(it)))
    }
}
