/*
 * Serializable client record with snake_case JSON keys for externalId and productUid; only
 * productUid and id accept null.
 */
package com.valrilix.qchat.client.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Client(
    val phone: String,
    @SerialName("external_id") val externalId: String,
    @SerialName("product_uid") val productUid: String?,
    val id: Int?
)
