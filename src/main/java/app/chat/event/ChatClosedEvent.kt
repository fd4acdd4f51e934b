/*
 * ChatEvent variant that adds only a non-null chatId to the shared base fields.
 */
package app.chat.event

import com.valrilix.qchat.client.network.model.RoleData
import java.util.Date

data class ChatClosedEvent(
    override val action: String,

    override val createdAt: Date,

    override val productUid: String?,

    override val recipient: RoleData,

    val chatId: Long
) : ChatEvent()
