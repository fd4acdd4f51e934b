/*
 * Wraps a transaction state value serialized under the name "code".
 */
package ru.mw.common.elmevik.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class State(
    @SerialName("code")
    val code: TransactionState
)
