/*
 * Holds device and app details and flattens them into key/value metadata items.
 */
package com.valrilix.qchat.client.util

import com.valrilix.qchat.client.messages.model.MetaDataItem

internal data class  QChatMetaData(
    val platform: Platform,
    val osVersion: String,
    val deviceId: String,
    val appVersion: String,
    val deviceModel: String,
) {
    fun toMetaDataItems() : List<MetaDataItem> {
        // These keys are the names sent with the data. The map keeps insertion order, so the items
        // always come out in the order listed here.
        val stringMetaData = mapOf(
            "platform" to this.platform.name,
            "version_os" to this.osVersion,
            "version_app" to this.appVersion,
            "device_id" to this.deviceId,
            "device_model" to this.deviceModel,
        )
        return stringMetaData.entries.map {
            MetaDataItem(it.key, it.value)
        }
    }
}
