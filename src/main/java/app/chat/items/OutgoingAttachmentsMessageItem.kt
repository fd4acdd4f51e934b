/*
 * An outgoing message holding a list of attachments plus optional text. Unlike the incoming text
 * item, every field has to be given, because none has a default. toDraft turns it into a
 * MessageDraft that keeps the attachments.
 */
package app.chat.items

import com.valrilix.qchat.client.messages.model.Attachment
import com.valrilix.qchat.client.messages.model.QchatError
import java.util.Date

data class OutgoingAttachmentsMessageItem(override val uid: String,
                                          override val text: String?,
                                          override val date: Date,
                                          override val stickerId: Long?,
                                          override val edited: Boolean,
                                          override val state: MessageState,
                                          override val reply: MessageDraft?,
                                          override val error: QchatError?,
                                          val attachments: List<Attachment>) : OutgoingItem() {
    /**
     * Outgoing drafts have no nickname. A null text becomes "", and the attachments list is passed
     * in as it is.
     */
    override fun toDraft(): MessageDraft =
        MessageDraft(uid, null, text ?: "", attachments)
}
