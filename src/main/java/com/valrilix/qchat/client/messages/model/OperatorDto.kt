/*
 * Serializable operator record; uid and nickname both default to null when absent.
 */
package com.valrilix.qchat.client.messages.model

import kotlinx.serialization.Serializable

@Serializable
data class OperatorDto(
    val uid: String? = null,
    val nickname: String? = null
)
