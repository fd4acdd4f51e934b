/*
 * Removes one attachment from a message. The attachment id is handed to the listener registry
 * first. Then a state naming both the message and the attachment is emitted, so collectors know
 * which entry to drop.
 */
package com.valrilix.qchat.usecase

import com.valrilix.mvi.UseCase
import com.valrilix.qchat.data.ListenerRegistry
import com.valrilix.qchat.viewmodel.ChatEffect
import com.valrilix.qchat.viewmodel.ChatState
import com.valrilix.qchat.viewmodel.ChatState.AttachmentRemovedState
import com.valrilix.qchat.viewmodel.MessageAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class DeleteAttachmentUseCase(
    private val attachmentsHandler: ListenerRegistry
) : UseCase<
    MessageAction.DeleteAttachment,
    ChatState,
    ChatEffect
    >() {

    override fun process(
        action: MessageAction.DeleteAttachment,
        onEvent: (ChatEffect) -> Unit
    ): Flow<AttachmentRemovedState> = flow {
        val messageUid = action.messageUid
        val attachmentUid = action.attachmentUid
        // The registry call finishes before the removal state is emitted, so collectors only see
        // it afterwards.
        attachmentsHandler.notifyAndRemove(attachmentUid)
        emit(AttachmentRemovedState(messageUid, attachmentUid))
    }
}
