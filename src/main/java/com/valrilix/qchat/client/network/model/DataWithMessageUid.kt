/*
 * Serializable payload with one optional message uid, null when absent.
 */
package com.valrilix.qchat.client.network.model

import kotlinx.serialization.Serializable

@Serializable
internal data class DataWithMessageUid(
    val messageUid: String? = null
)
