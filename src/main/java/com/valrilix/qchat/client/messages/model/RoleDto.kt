/*
 * Wraps one RoleType in a serializable object, carried in its name field.
 */
package com.valrilix.qchat.client.messages.model

import kotlinx.serialization.Serializable

@Serializable
data class RoleDto(
  val name: RoleType
)
