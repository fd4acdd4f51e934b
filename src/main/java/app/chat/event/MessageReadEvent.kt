package app.chat.event

import com.valrilix.qchat.client.network.model.RoleData
import java.util.Date

/**
 * Событие прочтения сообщения.
 *
 * @property [action] Текст действия.
 * @property [createdAt] Время создания события.
 * @property [productUid] Идентификатор продукта.
 * @property [recipient] Инфо получателя.
 * @property [messageUid] Идентификатор прочитанного сообщения.
 */
data class MessageReadEvent(
    override val action: String,
    override val createdAt: Date,
    override val productUid: String?,
    override val recipient: RoleData,
    val messageUid: String
) : ChatEvent()
