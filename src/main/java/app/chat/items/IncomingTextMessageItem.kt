/*
 * An incoming text chat message, with nickname, avatar and role data and flags saying whether to
 * show the nickname and avatar. It defaults to PENDING state, unedited, with no sticker, reply or
 * error. toDraft reduces the message to a MessageDraft, which the message items use to represent a
 * reply.
 */
package app.chat.items

import com.valrilix.qchat.client.messages.model.QchatError
import com.valrilix.qchat.client.messages.model.RoleType
import java.util.Date

data class IncomingTextMessageItem(override val nickname: String? = null,
                                   override val avatar: String? = null,
                                   override val showNickname: Boolean = false,
                                   override val showAvatar: Boolean = false,
                                   override val uid: String,
                                   override val text: String,
                                   override val date: Date,
                                   override val stickerId: Long? = null,
                                   override val edited: Boolean = false,
                                   override val state: MessageState = MessageState.PENDING,
                                   override val reply: MessageDraft? = null,
                                   override val error: QchatError? = null,
                                   override val roleType: RoleType? = null
) : IncomingMessageItem() {
    /**
     * The draft carries uid, nickname and text; a text message has no attachments, so the list is
     * empty.
     */
    override fun toDraft(): MessageDraft =
        MessageDraft(uid, nickname, text, emptyList())
}
