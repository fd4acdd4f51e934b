/*
 * ChatEvent variant that carries the four shared base fields and nothing more.
 */
package app.chat.event

import com.valrilix.qchat.client.network.model.RoleData
import java.util.Date

data class ChatOpenedEvent(
    override val action: String,

    override val createdAt: Date,

    override val productUid: String?,

    override val recipient: RoleData
) : ChatEvent()
