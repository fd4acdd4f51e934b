/*
 * Serializable prompt strings tied to uid and chat_id; prompts defaults to empty.
 */
package com.valrilix.qchat.client.messages.model

import kotlinx.serialization.Serializable

@Serializable
data class Prompts(
    val uid: String? = null,
    val chat_id: Long? = null,
    val prompts: List<String> = emptyList()
)
