/*
 * Serializable payload carrying an optional sender; if the field is missing, it decodes as null.
 */
package com.valrilix.qchat.client.network.model

import kotlinx.serialization.Serializable

@Serializable
data class DataWithSender(
    val sender: RoleData? = null
)
