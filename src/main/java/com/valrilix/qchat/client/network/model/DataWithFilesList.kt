/*
 * Wraps the file records held in an attachments JSON array.
 */
package com.valrilix.qchat.client.network.model

import kotlinx.serialization.Serializable

@Serializable
data class DataWithFilesList(
    val attachments: List<DataWithFileInfo>
)
