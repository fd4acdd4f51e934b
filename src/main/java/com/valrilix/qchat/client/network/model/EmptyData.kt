/*
 * Serializable type with no properties, for payloads that carry no fields.
 */
package com.valrilix.qchat.client.network.model

import kotlinx.serialization.Serializable

/**
 * This is a plain class, not a data class, so two instances compare by identity.
 */
@Serializable
class EmptyData
