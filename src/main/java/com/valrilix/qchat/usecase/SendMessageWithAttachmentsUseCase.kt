/*
 * Sends a chat message with uploaded files and reports each stage as a chat state. For every file,
 * it builds a local attachment record, registers a listener under that record's uid, and starts an
 * upload whose events are paired with the record. A pending message is emitted first. Then combine
 * merges the upload streams: on each update it either re-emits the pending message with progress
 * or, once no upload is in progress, sends the message with the successful attachments. The uid
 * set that listeners fill is shared across calls and is cleared, along with the registry, after
 * each send attempt.
 */
package com.valrilix.qchat.usecase

import com.valrilix.mvi.UseCase
import com.valrilix.qchat.client.ChatClient
import com.valrilix.qchat.client.attachments.model.AttachmentDto
import com.valrilix.qchat.client.messages.model.Attachment
import com.valrilix.qchat.client.messages.model.MessageBody
import com.valrilix.qchat.client.messages.model.MessageDto
import com.valrilix.qchat.client.messages.model.QchatError
import com.valrilix.qchat.client.messages.model.toAttachment
import com.valrilix.qchat.client.messages.model.toMessage
import com.valrilix.qchat.client.task.Result
import com.valrilix.qchat.client.task.TaskEvent
import com.valrilix.qchat.client.util.FileHandle
import com.valrilix.qchat.client.util.UuidGenerator
import com.valrilix.qchat.client.util.date.now
import com.valrilix.qchat.data.ListenerRegistry
import com.valrilix.qchat.viewmodel.ChatEffect
import com.valrilix.qchat.viewmodel.ChatState
import com.valrilix.qchat.viewmodel.MessageAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.takeWhile
import app.logging2.LogLevel

/**
 * One instance keeps its reported-uid set across calls to process, and only reset empties it.
 */
class SendMessageWithAttachmentsUseCase(
    private val client: ChatClient,
    private val attachmentsHandler: ListenerRegistry
) : UseCase<MessageAction.SendMessageWithAttachments, ChatState, ChatEffect>() {

    /**
     * Filled by registry listeners; an attachment whose uid is here is dropped from emitted lists
     * and from the send.
     */
    private val uploadedUids = mutableSetOf<String>()

    /**
     * Runs after either send result, so listeners and uids from one message do not carry over to
     * the next.
     */
    private fun reset() {
        attachmentsHandler.clear()
        uploadedUids.clear()
    }

    private fun List<Attachment>.withoutUploaded() =
        filterNot { it.uid in uploadedUids }

    override fun process(
        action: MessageAction.SendMessageWithAttachments,
        onEvent: (ChatEffect) -> Unit
    ): Flow<ChatState> = flow {
        val files = action.files

        val attachmentsDto = mutableListOf<AttachmentDto>()
        val uploads = files.map { baseFile ->
            var needRunUpload = true
            val attachmentUid = baseFile.toAttachmentDto()
            attachmentsDto.add(attachmentUid)

            // Once the registry calls this, the uid is marked reported, and the next progress
            // event ends this upload's flow.
            val attachmentProgressListener = { uid: String ->
                uploadedUids += uid
                needRunUpload = false
            }

            // Registered before the upload flow is built, so the listener exists before combine
            // starts collecting.
            attachmentsHandler.register(attachmentUid.uid, attachmentProgressListener)
            // Progress events are no longer followed once the handler has reported this attachment
            client.uploadAttachment(baseFile).flow
                .map { t -> attachmentUid to t }
                .takeWhile { it.second !is TaskEvent.Progress || needRunUpload }
        }

        // An empty reply id yields an empty list and no fetch. A failed fetch throws from
        // getOrThrow and ends the flow before anything is emitted.
        val replyOnList = listOfNotNull(action.replyOnId.takeIf(String::isNotEmpty))
        val repliedMessage = replyOnList.firstOrNull()
            ?.let { client.getRepliedMessage(it).await().getOrThrow() }

        val uuid = UuidGenerator.generateUuid()
        // Built with uploading set to true and every local attachment record, before any upload
        // reports.
        val pendingMessage = MessageDto(
            uid = uuid,
            text = action.text,
            sentDateTime = now(),
            repliedOn = replyOnList,
            attachments = attachmentsDto
        ).toMessage(files = files, uploading = true, repliedMessage = repliedMessage)

        onEvent(ChatEffect.NoEffect)
        emit(ChatState.PendingMessagesState(listOf(pendingMessage)))

        // combine emits only after every upload flow has produced a value, then again on each new
        // event. Example: with A at Progress 40 and B at Success, the pending message shows A at
        // 40 and B at 100. When A succeeds, no progress remains and the message is sent with both
        // attachments.
        emitAll(combine(uploads) { values ->
            val pendingUploads = values
                .filterNot { (attach) -> attach.uid in uploadedUids }
            val attachments = pendingUploads
                .map { (attachmentUid, taskEvent) ->
                    val file = files.firstOrNull { it.getMetaData()?.name == attachmentUid.name }
                    when (taskEvent) {
                        is TaskEvent.Success -> {
                            client.log(LogLevel.DEBUG, TAG, "Success ${attachmentUid.uid}")
                            taskEvent.data.toAttachment(file, 100)
                        }

                        is TaskEvent.Progress -> {
                            client.log(
                                LogLevel.DEBUG,
                                TAG, "Progress ${attachmentUid.uid} ${taskEvent.progressOrThrow()}"
                            )
                            attachmentUid.toAttachment(
                                file,
                                taskEvent.progressOrThrow(),
                                true,
                            )
                        }

                        is TaskEvent.Error -> attachmentUid.toAttachment(file, 100)
                    }
                }

            // While any upload is still in progress, nothing is sent and only the refreshed
            // pending state is returned.
            if (pendingUploads.any { (_, taskEvent) -> taskEvent is TaskEvent.Progress }) {
                return@combine ChatState.PendingMessagesState(
                    listOf(
                        pendingMessage.copy(
                            repliedUids = pendingMessage.repliedUids,
                            attachments = attachments.withoutUploaded(),
                            repliedMessage = repliedMessage
                        )
                    )
                )
            }

            val attachmentsCompleted = pendingUploads
                .map { (_, taskEvent) -> taskEvent }
                .mapNotNull { taskEvent -> (taskEvent as? TaskEvent.Success)?.data }
                .map { response ->
                    val file = files.firstOrNull { it.getMetaData()?.name == response.name }
                    response.toAttachment(file, 100)
                }
                .withoutUploaded()

            // Empty when every remaining upload failed or was reported, so nothing is sent.
            if (attachmentsCompleted.isEmpty()) {
                return@combine ChatState.IdleState
            }

            // Keeps the pending message's uid and sends only uids of successful uploads.
            val result = client.sendMessage(
                MessageBody(
                    uid = pendingMessage.uid,
                    text = pendingMessage.text,
                    replyOn = pendingMessage.repliedUids,
                    attachments = attachmentsCompleted.map { it.uid }
                )
            ).await()

            when (result) {
                is Result.Error -> {
                    val error = QchatError.resolve(result.cause)
                    // Keeps every attachment, failed ones included, whereas the success branch
                    // carries only completed ones.
                    val errorMessage = pendingMessage.copy(
                        error = error,
                        repliedUids = replyOnList,
                        attachments = attachments,
                        repliedMessage = repliedMessage
                    )
                    emit(ChatState.PendingMessagesState(listOf(errorMessage)))
                    reset()
                }

                is Result.Success -> {
                    val payload =
                        result.data.toMessage()
                            .copy(
                                repliedUids = replyOnList,
                                attachments = attachmentsCompleted,
                                repliedMessage = repliedMessage
                            )
                    emit(ChatState.PendingMessagesState(listOf(payload)))
                    reset()
                }
            }
            // Returned after either result, so the result state is followed by IdleState.
            ChatState.IdleState
        })
    }

    companion object {
        private const val TAG = "SEND_MESSAGE_USE_CASE"
    }

}

/**
 * The attachment a local file becomes while it uploads: its name, extension and size, a new uid
 * and the current time, so the pending message can show it before the server answers.
 */
private fun FileHandle.toAttachmentDto(): AttachmentDto {
    val metaData = getMetaData()
    // Missing metadata gives an empty name and extension and size 0. This uid belongs to the
    // attachment and is separate from the message uid.
    return AttachmentDto(
        name = metaData?.name ?: "",
        extension = metaData?.extension ?: "",
        uid = UuidGenerator.generateUuid(),
        size = metaData?.size ?: 0L,
        uploadedAt = now(),
    )
}
