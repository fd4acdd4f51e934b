/*
 * Lists four serializable role kinds, used as the RoleDto name value.
 */
package com.valrilix.qchat.client.messages.model

import kotlinx.serialization.Serializable

@Serializable
enum class RoleType {
  SUPERVISOR,
  OPERATOR,
  ADMIN,
  SERVICE
}
