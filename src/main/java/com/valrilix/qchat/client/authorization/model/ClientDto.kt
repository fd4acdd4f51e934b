/*
 * Serializable client record that maps snake_case JSON keys; externalId is the only field that
 * cannot be null.
 */
package com.valrilix.qchat.client.authorization.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ClientDto(

    @SerialName("product_uid")
    val productId: String?,

    val phone: String?,

    @SerialName("external_id")
    val externalId: String,

    val id: Int?
)
