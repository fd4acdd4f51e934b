/*
 * Opens an attachment: it shows an in-progress banner, awaits the attachment file from the client,
 * then hides the banner and sends an open-document effect with the attachment name and the file
 * data. An error result or an exception thrown inside the flow shows an error banner for three
 * seconds, then hides it.
 */
package com.valrilix.qchat.usecase

import com.valrilix.mvi.UseCase
import com.valrilix.qchat.client.ChatClient
import com.valrilix.qchat.client.task.Result
import com.valrilix.qchat.client.task.await
import com.valrilix.qchat.viewmodel.ChatEffect
import com.valrilix.qchat.viewmodel.ChatState
import com.valrilix.qchat.viewmodel.MessageAction
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

internal class OpenDocumentUseCase(
    private val client: ChatClient
) : UseCase<MessageAction.OpenDocument, ChatState, ChatEffect>() {

    override fun process(
        action: MessageAction.OpenDocument,
        onEvent: (ChatEffect) -> Unit
    ): Flow<ChatState> =  flow<ChatState.StatusBanner> {
        emit(ChatState.StatusBanner.ActiveBanner(ChatState.StatusBanner.Progress.IN_PROGRESS))
        val task = client.getAttachmentFile(action.attachment)
        val result = task.await()
        // There is no else branch, so a result matching neither case emits nothing further.
        when {
            result is Result.Success -> {
                // The banner is hidden before the effect is sent.
                emit(ChatState.StatusBanner.HiddenBanner)
                onEvent(ChatEffect.OpenDocument(action.attachment.name, result.data))
            }

            result is Result.Error -> emitError(this)
        }
    }.catch { e ->
        emitError(this)
    }

    /**
     * Takes the collector as a parameter so both the flow builder and the catch block, whose
     * receiver is also a collector, can call it. The 3000 ms delay keeps the error banner on
     * screen before it is hidden.
     */
    private suspend fun emitError(collector: FlowCollector<ChatState.StatusBanner>) {
        collector.emit(ChatState.StatusBanner.ActiveBanner(ChatState.StatusBanner.Progress.ERROR))
        delay(3000)
        collector.emit(ChatState.StatusBanner.HiddenBanner)
    }
}
