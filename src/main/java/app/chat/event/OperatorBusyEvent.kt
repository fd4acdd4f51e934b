/*
 * Carries only the four shared ChatEvent fields, so its class alone tells it apart from other
 * events.
 */
package app.chat.event

import com.valrilix.qchat.client.network.model.RoleData
import java.util.Date

data class OperatorBusyEvent(
        override val action: String,
        override val createdAt: Date,
        override val productUid: String?,
        override val recipient: RoleData
) : ChatEvent()
