/*
 * ChatEvent variant that adds a chatId and an Operator to the shared base fields.
 */
package app.chat.event

import com.valrilix.qchat.client.network.model.Operator
import com.valrilix.qchat.client.network.model.RoleData
import java.util.Date

data class ChatAssignedEvent(
    override val action: String,

    override val createdAt: Date,

    override val productUid: String?,

    override val recipient: RoleData,

    val chatId: Long,

    val operator: Operator
) : ChatEvent()
