/*
 * Serializable edit body with an optional new text and read flag; either may be null.
 */
package com.valrilix.qchat.client.messages.model

import kotlinx.serialization.Serializable

@Serializable
internal class EditMessageRequest(
    val text: String?,
    val read: Boolean?,
)
