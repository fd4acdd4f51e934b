/*
 * Closed set of chat screen events, each carrying its own payload, so a when over ChatEvent can
 * cover every case.
 */
package chat

import com.valrilix.qchat.client.messages.model.Attachment

import app.chat.items.MessageItem

sealed class ChatEvent {
    class Attachments(val attachments: List<Attachment>) : ChatEvent()
    /**
     * Event with no payload, shared as a single object.
     */
    object Empty : ChatEvent()
    /**
     * Pairs a message with its position index.
     */
    class MessageAt(val message: MessageItem, val index: Int) : ChatEvent()
    class ReplyUid(val replyUid: String) : ChatEvent()
    class Reply(val reply: String) : ChatEvent()
    class ScrollState(val isScrollEnabled: Boolean) : ChatEvent()
    class AttachmentClick(val message: MessageItem, val attachment: Attachment) : ChatEvent()
    class Text(val text: String?) : ChatEvent()
    class MessageSelected(val message: MessageItem) : ChatEvent()
}
