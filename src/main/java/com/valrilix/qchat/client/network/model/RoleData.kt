/*
 * Holds a role, key and product id, each optional and null when absent from the JSON.
 */
package com.valrilix.qchat.client.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RoleData(
    val role: String? = null,
    val key: String? = null,
    @SerialName("product_uid") val productUid: String? = null
)
