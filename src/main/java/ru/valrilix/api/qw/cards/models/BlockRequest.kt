/*
 * Block request payload that holds a single optional message string.
 */
package ru.valrilix.api.qw.cards.models

public data class BlockRequest(
    val message: String?
)
