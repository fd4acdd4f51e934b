/*
 * Carries a Message as a ChatEvent with the shared action, time, product uid and recipient.
 */
package app.chat.event

import com.valrilix.qchat.client.messages.model.Message
import com.valrilix.qchat.client.network.model.RoleData
import java.util.Date

/**
 * Equality and copy include the message.
 */
data class NewMessageEvent(
        override val action: String,
        override val createdAt: Date,
        override val productUid: String?,
        override val recipient: RoleData,

        val message: Message
) : ChatEvent()
