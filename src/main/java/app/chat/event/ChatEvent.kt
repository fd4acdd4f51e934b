/*
 * Sealed base for the chat events, so a when over its subclasses needs no else branch. Every
 * subclass must override these four properties.
 */
package app.chat.event

import com.valrilix.qchat.client.network.model.RoleData
import java.util.Date

sealed class ChatEvent {
    abstract val action: String
    abstract val createdAt: Date
    abstract val productUid: String?
    abstract val recipient: RoleData
}
