package app.chat.items

import com.valrilix.qchat.client.messages.model.Attachment

/**
 * What a chat message gives to a reply: its uid, the sender's nickname (none for own messages),
 * its text and its attachments.
 */
data class MessageDraft(
    val uid: String,
    val nickName: String?,
    val text: String,
    val attachments: List<Attachment>
)
