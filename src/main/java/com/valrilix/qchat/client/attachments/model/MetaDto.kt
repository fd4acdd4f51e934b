/*
 * Holds a width and height pair that kotlinx.serialization can encode and decode.
 */
package com.valrilix.qchat.client.attachments.model

import kotlinx.serialization.Serializable

@Serializable
data class MetaDto(
    val width: Int,
    val height: Int
)
