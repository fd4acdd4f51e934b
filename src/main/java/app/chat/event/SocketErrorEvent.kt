/*
 * Carries aliveTimeSec and a nullable error as a ChatEvent.
 */
package app.chat.event

import com.valrilix.qchat.client.network.model.RoleData
import com.valrilix.qchat.client.util.date.now
import java.util.Date

/**
 * Shared fields default to an empty action, now(), a null product uid and an all-null RoleData, so
 * only two arguments are required.
 */
data class SocketErrorEvent(
        override val action: String = "",
        override val createdAt: Date = now(),
        override val productUid: String? = null,
        override val recipient: RoleData = RoleData(null, null, null),

        val aliveTimeSec: Double,
        val error: Throwable?
) : ChatEvent()
