/*
 * Holds a single role name as a kotlinx-serializable value.
 */
package com.valrilix.qchat.client.network.model

import kotlinx.serialization.Serializable

@Serializable
data class Role(val name: String)
