/*
 * Serializable payload that carries an ordered list of prompt strings.
 */
package com.valrilix.qchat.client.network.model

import kotlinx.serialization.Serializable

@Serializable
data class DataWithPrompts(
    val prompts: List<String>
)
