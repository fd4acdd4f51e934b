/*
 * Serializable model whose only field is a single alias string.
 */
package ru.valrilix.api.qw.cards.models

import kotlinx.serialization.Serializable

@Serializable
data class CardRenamingRequest(
    val alias: String
)
