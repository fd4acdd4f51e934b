package com.valrilix.qchat.client.messages.model

/**
 * Тело сообщения
 **/
class MessageBody(
    val uid: String,
    val text: String,
    val type: MessageType = MessageType.TEXT,
    val stickerId: Long? = null,
    val replyOn: List<String>? = null,
    val attachments: List<String>? = null,
)
