/*
 * Carries a sender RoleData alongside the recipient and other shared ChatEvent fields.
 */
package app.chat.event

import com.valrilix.qchat.client.network.model.RoleData
import java.util.Date

data class TypingEvent(
        override val action: String,
        override val createdAt: Date,
        override val productUid: String?,
        override val recipient: RoleData,

        val sender: RoleData
) : ChatEvent()
