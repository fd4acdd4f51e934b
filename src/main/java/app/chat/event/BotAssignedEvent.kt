/*
 * ChatEvent variant that holds only the four shared base fields. As a data class it has value
 * equality and copy.
 */
package app.chat.event

import com.valrilix.qchat.client.network.model.RoleData
import java.util.Date

data class BotAssignedEvent(
    override val action: String,
    override val createdAt: Date,
    override val productUid: String?,
    override val recipient: RoleData
) : ChatEvent()
