package com.valrilix.qchat.usecase

import com.valrilix.mvi.UseCase
import com.valrilix.qchat.client.ChatClient
import com.valrilix.qchat.client.task.Result
import com.valrilix.qchat.viewmodel.ChatEffect
import com.valrilix.qchat.viewmodel.ChatState
import com.valrilix.qchat.viewmodel.ChatState.StatusBanner
import com.valrilix.qchat.viewmodel.MessageAction
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

/**
 * Saves the attachments of a message into the chosen directory (MessageAction.SaveAttachments,
 * routed here by ChatViewModel) through ChatClient.saveAttachmentsToDirectory. Written from its
 * users, with the banner sequence of OpenDocumentUseCase: in progress while saving, hidden on
 * success, the error banner for three seconds on failure.
 */
class SaveAttachmentsUseCase(
    private val client: ChatClient,
) : UseCase<MessageAction.SaveAttachments, ChatState, ChatEffect>() {

    override fun process(
        action: MessageAction.SaveAttachments,
        onEvent: (ChatEffect) -> Unit
    ): Flow<ChatState> = flow<ChatState> {
        emit(StatusBanner.ActiveBanner(StatusBanner.Progress.IN_PROGRESS))
        when (client.saveAttachmentsToDirectory(action.attachments, action.file).await()) {
            is Result.Success -> emit(StatusBanner.HiddenBanner)
            is Result.Error -> emitError()
        }
    }.catch {
        emitError()
    }

    private suspend fun kotlinx.coroutines.flow.FlowCollector<ChatState>.emitError() {
        emit(StatusBanner.ActiveBanner(StatusBanner.Progress.ERROR))
        delay(3000)
        emit(StatusBanner.HiddenBanner)
    }
}
