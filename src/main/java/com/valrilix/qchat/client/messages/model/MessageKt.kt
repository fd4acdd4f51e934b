/*
 * Builds the client's Message model from a stored MessageEntity with its attachment rows, or from
 * a MessageDto with optional local file handles. The entity path fills defaults for missing fields
 * and rebuilds the dates and the operator. The DTO path copies most fields directly and pairs each
 * attachment with a matching local file. Only the DTO path sets repliedMessage; the entity path
 * leaves it null.
 */
@file:JvmName("MessageKt")

package com.valrilix.qchat.client.messages.model

import com.valrilix.qchat.client.attachments.model.AttachmentDto
import com.valrilix.qchat.client.database.AttachmentEntity
import com.valrilix.qchat.client.database.MessageEntity
import com.valrilix.qchat.client.util.FileHandle
import com.valrilix.qchat.client.util.date.fromUnixSeconds

/**
 * A null type becomes TEXT and null replied_uids an empty list; each non-null timestamp goes
 * through toLong and fromUnixSeconds, and null stays null. An Operator is built only when
 * operator_nickname is set, while its image and role may still be null.
 */
fun MessageEntity.toMessage(
    attachments: List<AttachmentEntity>,
) = Message(
    uid = this.uid,
    chatId = this.chat_id,
    typeDescription = MessageTypeDescription(
        type = this.type ?: MessageType.TEXT
    ),
    text = this.text,
    stickerId = this.sticker_id,
    repliedUids = this.replied_uids ?: emptyList(),
    attachments = attachments.map { it.toAttachment() },
    sent = this.sent,
    read = this.read,
    edited = this.edited,
    deleted = this.deleted,
    sentDateTime = this.sent_timestamp?.let { fromUnixSeconds(it.toLong()) },
    editedDatetime = this.edited_timestamp?.let { fromUnixSeconds(it.toLong()) },
    deletedDateTime = this.deleted_timestamp?.let { fromUnixSeconds(it.toLong()) },
    operator = this.operator_nickname?.let { operatorNickName ->
        Operator(
            nickname = operatorNickName,
            image = this.operator_image,
            role = this.role_type?.toRoleDto(),
        )
    },
    isReply = this.is_reply,
)

/**
 * isReply and repliedMessage come from the caller, not the DTO, and uploading is applied to every
 * attachment. find returns the first file whose metadata name and size both match; with no match,
 * toAttachment receives null.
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
                file.getMetaData()?.name == attachment.name && file.getMetaData()?.size == attachment.size
            },
            uploading = uploading,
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
