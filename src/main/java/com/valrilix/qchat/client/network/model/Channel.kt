/*
 * Serializable channel record with a required uid and nullable name and product_uid fields.
 */
package com.valrilix.qchat.client.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Channel(
    val uid: String,
    val name: String?,
    @SerialName("product_uid")
    val productUid: String?
)
