package com.valrilix.qchat.usecase

import com.valrilix.mvi.UseCase
import com.valrilix.qchat.viewmodel.ChatEffect
import com.valrilix.qchat.viewmodel.ChatState
import com.valrilix.qchat.viewmodel.MessageAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * Written from its users (ChatViewModel routes MessageAction.SelectAttachments here; ChatReducer
 * clears the reply target on ResetState): once the screen has scrolled to the replied message, the
 * target is reset so the scroll is not repeated.
 */
class ScrollFinishedUseCase : UseCase<MessageAction.SelectAttachments, ChatState, ChatEffect>() {

    override fun process(
        action: MessageAction.SelectAttachments,
        onEvent: (ChatEffect) -> Unit
    ): Flow<ChatState> = flowOf(ChatState.ResetState)
}
