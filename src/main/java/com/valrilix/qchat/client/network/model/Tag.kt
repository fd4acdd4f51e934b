/*
 * Decodes a tag from JSON, where every field is optional and defaults to null.
 */
package com.valrilix.qchat.client.network.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
data class Tag(
    @SerialName("is_active") val isActive: Boolean? = null,
    val name: String? = null,
    @SerialName("is_popular") val isPopular: Boolean? = null,
)
