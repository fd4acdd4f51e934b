package app.chat.event

import com.valrilix.qchat.client.messages.model.Message
import com.valrilix.qchat.client.network.model.RoleData
import java.util.Date

/**
 * Событие редактирования сообщения.
 *
 * @property [action] Текст действия.
 * @property [createdAt] Время создания события.
 * @property [productUid] Идентификатор продукта.
 * @property [recipient] Инфо получателя.
 * @property [message] Отредактированное сообщение.
 */
data class MessageEditEvent(
    override val action: String,
    override val createdAt: Date,
    override val productUid: String?,
    override val recipient: RoleData,
    val message: Message
) : ChatEvent()
