@file:JvmName("MessageKt")

package com.valrilix.qchat.client.messages.model

import com.valrilix.qchat.client.attachments.model.AttachmentDto
import com.valrilix.qchat.client.database.AttachmentEntity
import com.valrilix.qchat.client.database.MessageEntity
import com.valrilix.qchat.client.util.FileHandle
import com.valrilix.qchat.client.util.date.fromUnixSeconds

/**
 * Timestamps are read as Unix seconds. A null type falls back to TEXT and null replied uids to an
 * empty list. An operator is built only when a nickname is stored, and the replied message is
 * never filled here.
 */
fun MessageEntity.toMessage(
    attachments: List<AttachmentEntity>,
) = Message(
    uid = this.uidValue,
    chatId = this.chatId2,
    typeDescription = MessageTypeDescription(
        type = this.type ?: MessageType.TEXT
    ),
    text = this.text,
    stickerId = this.stickerId,
    repliedUids = this.repliedUids ?: emptyList(),
    attachments = attachments.map { it.toAttachment() },
    sent = this.sentValue,
    read = this.readValue,
    edited = this.editedValue,
    deleted = this.deletedValue,
    sentDateTime = this.sentTimestamp?.let { fromUnixSeconds(it.toLong()) },
    editedDatetime = this.editedTimestampValue?.let { fromUnixSeconds(it.toLong()) },
    deletedDateTime = this.deletedTimestamp?.let { fromUnixSeconds(it.toLong()) },
    operator = this.operatorNickname?.let { operatorNickName ->
        Operator(
            nickName = operatorNickName,
            image = this.operatorImage,
            roleDto = this.roleType?.toRoleDto(),
        )
    },
    isReply = this.isReply,
)

/**
 * The first file with equal name and size is taken, so two attachments with the same name and size
 * share one file. A file with no metadata never matches. isReply comes from the argument, not the
 * DTO.
 */
fun MessageDto.toMessage(
    files: List<FileHandle> = emptyList(),
    uploading: Boolean = false,
    isReply: Boolean = false,
    repliedMessage: Message? = null,
) = Message(
    uid = this.uid,
    chatId = this.chatId,
    typeDescription = this.typeDescription,
    text = this.text,
    stickerId = this.stickerId,
    repliedUids = this.repliedOn,
    attachments = this.attachments.map { attachment: AttachmentDto ->
        // a local file matches an attachment by name and size
        attachment.toAttachment(
            files.find { file ->
                file.metaData?.fileNameValue == attachment.name && file.metaData?.fileSizeValue == attachment.size
            },
            isSender = uploading,
        )
    },
    sent = this.sent,
    read = this.read,
    edited = this.edited,
    deleted = this.deleted,
    sentDateTime = this.sentDateTime,
    editedDatetime = this.editedDatetime,
    deletedDateTime = this.deletedDateTime,
    operator = this.operator,
    isReply = isReply,
    repliedMessage = repliedMessage,
)
