/*
 * Maps a payload's optional "chat_id" key to chatId, leaving it null when absent.
 */
package com.valrilix.qchat.client.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class DataWithChatId(@SerialName("chat_id") val chatId: Long? = null)
