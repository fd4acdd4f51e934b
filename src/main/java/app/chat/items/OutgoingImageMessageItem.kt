/*
 * An outgoing message holding one image attachment and optional text. All fields are required, and
 * toDraft turns the message into a MessageDraft in the same form as the one built for
 * multi-attachment messages.
 */
package app.chat.items

import com.valrilix.qchat.client.messages.model.Attachment
import com.valrilix.qchat.client.messages.model.QchatError
import java.util.Date

data class OutgoingImageMessageItem(override val uid: String,
                                    override val text: String?,
                                    override val date: Date,
                                    override val stickerId: Long?,
                                    override val edited: Boolean,
                                    override val state: MessageState,
                                    override val reply: MessageDraft?,
                                    override val error: QchatError?,
                                    val attachment: Attachment) : OutgoingItem() {
    /**
     * The single attachment is wrapped in a one-element list. A null text becomes "", and the
     * nickname is null.
     */
    override fun toDraft(): MessageDraft =
        MessageDraft(uid, null, text ?: "", listOf(attachment))
}
