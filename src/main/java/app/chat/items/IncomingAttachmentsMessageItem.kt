/*
 * Incoming chat message that carries a list of attachments and can be turned back into a
 * MessageDraft for reuse.
 */
package app.chat.items

import com.valrilix.qchat.client.messages.model.Attachment
import com.valrilix.qchat.client.messages.model.QchatError
import com.valrilix.qchat.client.messages.model.RoleType
import java.util.Date

/**
 * roleType defaults to null when omitted, and attachments is the only field beyond the
 * IncomingMessageItem contract.
 */
data class IncomingAttachmentsMessageItem(
    override val nickname: String?,
    override val avatar: String?,
    override val showNickname: Boolean,
    override val showAvatar: Boolean,
    override val uid: String,
    override val text: String?,
    override val date: Date,
    override val stickerId: Long?,
    override val edited: Boolean,
    override val state: MessageState,
    override val reply: MessageDraft?,
    override val error: QchatError?,
    override val roleType: RoleType? = null,
    val attachments: List<Attachment>
) : IncomingMessageItem() {

    /**
     * Passes uid, nickname and the whole attachment list into the draft, with a null text becoming
     * an empty string; avatar, date, state and error are not passed.
     */
    override fun toDraft(): MessageDraft {
        return MessageDraft(
            uid = uid,
            nickName = nickname,
            text = text ?: "",
            attachments = attachments
        )
    }
}
