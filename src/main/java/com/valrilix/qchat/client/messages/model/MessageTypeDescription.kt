/*
 * Wraps a MessageType for kotlinx serialization, stored under the serialized name "code" rather
 * than the property name.
 */
package com.valrilix.qchat.client.messages.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MessageTypeDescription(@SerialName("code") val type: MessageType)
