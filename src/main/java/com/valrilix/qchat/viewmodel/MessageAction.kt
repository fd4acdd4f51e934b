/*
 * Defines the closed set of message-screen actions as a sealed class: actions with no data are
 * singleton objects and actions with data are data classes, so a `when` over MessageAction can
 * cover every case without an else branch.
 */
package com.valrilix.qchat.viewmodel

import com.valrilix.qchat.client.messages.model.Attachment
import com.valrilix.qchat.client.util.FileHandle
import com.valrilix.qchat.client.util.PlatformFile

sealed class MessageAction {
    object RefreshMessages : MessageAction()
    object ClearMessages : MessageAction()
    data class GetPreviousMessages(val replyUid: String? = null) : MessageAction()
    /**
     * Both flags default to false, so GetNextMessages() with no arguments carries neither a forced
     * load nor a socket error.
     */
    data class GetNextMessages(val forceLoading: Boolean = false, val isSocketConnectionError: Boolean = false) : MessageAction()
    data class SendMessage(val text: String, val replyOnId: String) : MessageAction()
    data class SendMessageWithAttachments(val files: List<FileHandle>, val text: String, val replyOnId: String) : MessageAction()
    /**
     * Because text and read default to null, one instance can carry a new text, a read flag, both,
     * or neither.
     */
    data class EditMessage(val messageUid: String, val text: String? = null, val read: Boolean? = null) : MessageAction()
    data class DummyAction(val errorText: String) : MessageAction()
    data class DeleteAttachment(val messageUid: String, val attachmentUid: String) : MessageAction()
    object Retry : MessageAction()
    data class OpenDocument(val attachment: Attachment) : MessageAction()
    data class SaveAttachments(val attachments: List<Attachment>, val file: FileHandle) : MessageAction()
    data class ReadMessages(val uids: List<String>) : MessageAction()
    /**
     * Holds PlatformFile values, while SendMessageWithAttachments holds FileHandle values.
     */
    data class AddAttachmentsToMessage(val attachments: List<PlatformFile>) : MessageAction()
    object SelectAttachments : MessageAction()
    object CancelEdit : MessageAction()
    object ScrollToBottom : MessageAction()
    object Dismiss : MessageAction()
}
