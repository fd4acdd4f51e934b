/*
 * Serializable operator whose image may be omitted and defaults to null, while role has no default
 * and so must be present, though it may be null.
 */
package com.valrilix.qchat.client.messages.model

import kotlinx.serialization.Serializable

@Serializable
data class Operator(val nickname: String, val image: String? = null, val role: RoleDto?)
