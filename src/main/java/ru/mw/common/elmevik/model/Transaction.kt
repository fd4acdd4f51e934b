/*
 * A transaction's id paired with its nested state object, which holds the code.
 */
package ru.mw.common.elmevik.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Transaction(
    @SerialName("id")
    val id: String,
    @SerialName("state")
    val state: State
)
