package app.chat.items

import com.valrilix.qchat.client.messages.model.QchatError
import java.util.Date

/**
 * An outgoing message without attachments (MessageItemMapper, OutgoingTextMessageViewHolder).
 */
data class OutgoingTextMessageItem(override val uid: String,
                                   override val text: String?,
                                   override val date: Date,
                                   override val stickerId: Long?,
                                   override val edited: Boolean,
                                   override val state: MessageState,
                                   override val reply: MessageDraft?,
                                   override val error: QchatError?) : OutgoingItem() {
    /**
     * No attachments; null text becomes an empty string.
     */
    override fun toDraft(): MessageDraft =
        MessageDraft(uid, null, text ?: "", emptyList())
}
