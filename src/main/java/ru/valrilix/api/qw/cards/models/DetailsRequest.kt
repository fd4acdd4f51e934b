/*
 * Request payload that names a single operation by its non-null operationId.
 */
package ru.valrilix.api.qw.cards.models

public data class DetailsRequest(
    val operationId: String
)
