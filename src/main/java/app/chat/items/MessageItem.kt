/*
 * The base type for message rows, covering text, sticker, edit flag, delivery state, reply and
 * error.
 */
package app.chat.items

import com.valrilix.qchat.client.messages.model.QchatError
import java.util.Date

/**
 * Sealed, so every subtype is declared in this module.
 */
sealed class MessageItem : ChatItem() {
    abstract override val uid: String
    abstract val text: String?
    abstract val date: Date
    abstract val stickerId: Long?
    abstract val edited: Boolean
    abstract val state: MessageState
    abstract val reply: MessageDraft?
    abstract val error: QchatError?

    abstract fun toDraft(): MessageDraft
}
