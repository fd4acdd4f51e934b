/*
 * The sealed parent of outgoing message rows. It restates MessageItem's fields as abstract, so
 * that both outgoing item types can be handled through one type.
 */
package app.chat.items

import com.valrilix.qchat.client.messages.model.QchatError
import java.util.Date

sealed class OutgoingItem : MessageItem() {
    abstract override val uid: String
    abstract override val text: String?
    abstract override val date: Date
    abstract override val stickerId: Long?
    abstract override val edited: Boolean
    abstract override val state: MessageState
    abstract override val reply: MessageDraft?
    abstract override val error: QchatError?
}
