/*
 * Serializable chat payload with an id and an optional operator and prompts.
 */
package com.valrilix.qchat.client.messages.model

import kotlinx.serialization.Serializable

@Serializable
data class ChatDto(
    val id: Long,
    val operator: OperatorDto? = null,
    val prompts: Prompts? = null,
)
