/*
 * Serializable pair of integer width and height values.
 */
package com.valrilix.qchat.client.network.model

import kotlinx.serialization.Serializable

@Serializable
data class Meta(val width: Int, val height: Int)
