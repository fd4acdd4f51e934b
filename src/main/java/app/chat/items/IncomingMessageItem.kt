/*
 * Shared contract for incoming chat messages: sender display data, role, and the message fields
 * that each concrete item must supply.
 */
package app.chat.items

import com.valrilix.qchat.client.messages.model.QchatError
import com.valrilix.qchat.client.messages.model.RoleType
import java.util.Date

/**
 * Members inherited from MessageItem are declared abstract again here, so every incoming subclass
 * must override them itself.
 */
sealed class IncomingMessageItem : MessageItem() {
    abstract val nickname: String?
    abstract val avatar: String?

    abstract val showNickname: Boolean
    abstract val showAvatar: Boolean

    abstract override val uid: String

    abstract override val text: String?
    abstract override val stickerId: Long?
    abstract override val edited: Boolean
    abstract override val date: Date
    abstract override val state: MessageState
    abstract override val reply: MessageDraft?
    abstract override val error: QchatError?
    abstract val roleType: RoleType?
}
