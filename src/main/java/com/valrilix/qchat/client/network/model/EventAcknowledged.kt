/*
 * Serializable message whose action defaults to "eventAcknowledged", carrying a DataWithEventName
 * payload.
 */
package com.valrilix.qchat.client.network.model

import kotlinx.serialization.Serializable

@Serializable
internal data class EventAcknowledged(
        val action: String = "eventAcknowledged",
        val data: DataWithEventName,
)
