/*
 * Holds the "event_name" string; it has no default, so any decoded payload must contain that key.
 */
package com.valrilix.qchat.client.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class DataWithEventName(@SerialName("event_name") val eventName: String)
