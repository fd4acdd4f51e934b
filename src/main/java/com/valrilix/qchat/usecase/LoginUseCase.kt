/*
 * Logs the client in and reports the outcome as a logged-in state, running a callback only after a
 * successful login. A returned Result.Error and any exception thrown inside the flow block both
 * yield loggedIn false, with the cause wrapped as an unknown error.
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

/**
 * onLoggedId is invoked at most once per collection of the flow, and only on success.
 */
internal class LoginUseCase(private val qchatClient: ChatClient, private val onLoggedId: () -> Unit) :
    UseCase<MessageAction.RefreshMessages, ChatState, ChatEffect>() {

    override fun process(
        action: MessageAction.RefreshMessages,
        onEvent: (ChatEffect) -> Unit
    ): Flow<ChatState.LoggedInState> {
        return flow {
            when (val result = qchatClient.login().await()) {
                is Result.Success -> {
                    // The callback runs before the success state is emitted; if it throws, the
                    // catch below emits loggedIn false instead.
                    onLoggedId.invoke()
                    emit(ChatState.LoggedInState(loggedIn = true))
                }
                is Result.Error -> emit(
                    ChatState.LoggedInState(
                        loggedIn = false,
                        error = LoadingError.UnknownError(cause = result.cause)
                    )
                )
            }
        }
            .catch {
                // Exceptions thrown by the downstream collector are not handled here; only those
                // raised in the flow block are.
                emit(
                    ChatState.LoggedInState(
                        loggedIn = false,
                        error = LoadingError.UnknownError(cause = it)
                    )
                )
            }
    }

}
