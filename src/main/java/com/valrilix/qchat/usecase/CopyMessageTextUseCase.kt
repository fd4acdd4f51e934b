/*
 * Answers the cancel-edit action by showing the dismissed banner, then hiding it three seconds
 * later; no effect is sent.
 */
package com.valrilix.qchat.usecase

import com.valrilix.mvi.UseCase
import com.valrilix.qchat.viewmodel.ChatEffect
import com.valrilix.qchat.viewmodel.ChatState
import com.valrilix.qchat.viewmodel.ChatState.StatusBanner
import com.valrilix.qchat.viewmodel.MessageAction
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class CopyMessageTextUseCase : UseCase<
    MessageAction.CancelEdit,
    ChatState,
    ChatEffect
    >() {

    override fun process(
        action: MessageAction.CancelEdit,
        onEvent: (ChatEffect) -> Unit
    ): Flow<ChatState> = flow {
        emit(StatusBanner.DismissedBanner)
        // If collection is cancelled during this delay, the hidden banner is never emitted.
        delay(timeMillis = 3000L)
        emit(StatusBanner.HiddenBanner)
    }
}
