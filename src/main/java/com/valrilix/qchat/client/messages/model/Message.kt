package com.valrilix.qchat.client.messages.model

import java.util.Date

/**
 * Сообщение
 **/

data class Message(
    val uid: String,
    val error: QchatError? = null,
    val chatId: Long? = null,
    val typeDescription: MessageTypeDescription = MessageTypeDescription(MessageType.TEXT),
    val text: String,
    val stickerId: Long? = null,
    val repliedUids: List<String> = emptyList(),
    val attachments: List<Attachment> = emptyList(),
    val sent: Boolean? = null,
    val read: Boolean? = null,
    val edited: Boolean? = null,
    val deleted: Boolean? = null,
    val sentDateTime: Date? = null,
    val editedDatetime: Date? = null,
    val deletedDateTime: Date? = null,
    val operator: Operator? = null,
    val isReply: Boolean? = false,
    val repliedMessage: Message? = null,
)
