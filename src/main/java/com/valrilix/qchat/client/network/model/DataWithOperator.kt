/*
 * Serializable payload pairing an optional Operator with a chat id read from chat_id.
 */
package com.valrilix.qchat.client.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class DataWithOperator(
    @SerialName("chat_id")
    val chatId: Long? = null,
    val operator: Operator? = null
)
