/*
 * Serializable operator profile; every field defaults to null when absent, and JSON key image
 * fills imageUrl.
 */
package com.valrilix.qchat.client.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Operator(
    val nickname: String? = null,
    @SerialName("image") val imageUrl: String? = null,
    val role: Role? = null
)
