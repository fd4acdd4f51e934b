/*
 * Serializable data class that pairs an id string with a title string.
 */
package ru.mw.common.balance.api.model

import kotlinx.serialization.Serializable

@Serializable
data class Type(
    val id: String,
    val title: String
)
