/*
 * ChatEvent variant with only the four shared base fields, the same shape as ChatOpenedEvent.
 */
package app.chat.event

import com.valrilix.qchat.client.network.model.RoleData
import java.util.Date

data class ChatUnassignedEvent(
    override val action: String,

    override val createdAt: Date,

    override val productUid: String?,

    override val recipient: RoleData
) : ChatEvent()
