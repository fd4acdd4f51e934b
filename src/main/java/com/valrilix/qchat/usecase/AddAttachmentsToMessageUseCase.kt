/*
 * Turns a request to add attachments into chat state. A list of up to ten attachments is passed on
 * as an attachments state. A longer list produces a failure banner that is hidden again three
 * seconds later. Nothing is sent through onEvent.
 */
package com.valrilix.qchat.usecase

import com.valrilix.mvi.UseCase
import com.valrilix.qchat.viewmodel.ChatEffect
import com.valrilix.qchat.viewmodel.ChatState
import com.valrilix.qchat.viewmodel.ChatState.AttachmentsState
import com.valrilix.qchat.viewmodel.ChatState.StatusBanner
import com.valrilix.qchat.viewmodel.MessageAction
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class AddAttachmentsToMessageUseCase : UseCase<
    MessageAction.AddAttachmentsToMessage,
    ChatState,
    ChatEffect
    >() {

    override fun process(
        action: MessageAction.AddAttachmentsToMessage,
        onEvent: (ChatEffect) -> Unit
    ): Flow<ChatState> = flow {
        // Ten attachments are still accepted, while eleven go to the banner branch. The list is
        // never trimmed to fit.
        if (action.attachments.size <= 10) {
            emit(AttachmentsState(action.attachments))
        } else {
            // Too many attachments: show the failure banner for a while, then hide it
            emit(StatusBanner.FailedBanner)
            delay(3000L)
            emit(StatusBanner.HiddenBanner)
        }
    }
}
