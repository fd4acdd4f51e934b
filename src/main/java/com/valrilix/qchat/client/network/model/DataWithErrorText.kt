/*
 * Holds the "error_text" string; it has no default, so decoding fails when that key is missing.
 */
package com.valrilix.qchat.client.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class DataWithErrorText(@SerialName("error_text") val errorText: String)
