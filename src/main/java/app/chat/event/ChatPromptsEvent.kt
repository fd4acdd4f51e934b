/*
 * ChatEvent variant that adds a prompts list, which can be null as well as empty.
 */
package app.chat.event

import com.valrilix.qchat.client.network.model.RoleData
import java.util.Date

data class ChatPromptsEvent(
    override val action: String,

    override val createdAt: Date,

    override val productUid: String?,

    override val recipient: RoleData,

    val prompts: List<String>?
) : ChatEvent()
