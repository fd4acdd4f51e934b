/*
 * Serializable payload holding one optional message, decoded as null when absent.
 */
package com.valrilix.qchat.client.network.model

import com.valrilix.qchat.client.messages.model.MessageDto
import kotlinx.serialization.Serializable

@Serializable
internal data class DataWithMessage(
    val message: MessageDto? = null
)
