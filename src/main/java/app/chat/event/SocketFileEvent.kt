/*
 * Carries only the four shared ChatEvent fields, with no payload of its own.
 */
package app.chat.event

import com.valrilix.qchat.client.network.model.RoleData
import java.util.Date

data class SocketFileEvent(
        override val action: String,
        override val createdAt: Date,
        override val productUid: String?,
        override val recipient: RoleData
) : ChatEvent()
