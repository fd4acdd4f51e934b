/*
 * ChatEvent variant with only the shared base fields. It has the same shape as BotAssignedEvent
 * but is a separate type.
 */
package app.chat.event

import com.valrilix.qchat.client.network.model.RoleData
import java.util.Date

data class BotUnassignedEvent(
    override val action: String,
    override val createdAt: Date,
    override val productUid: String?,
    override val recipient: RoleData
) : ChatEvent()
