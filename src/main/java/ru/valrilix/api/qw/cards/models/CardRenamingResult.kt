/*
 * Renaming outcome: an OperationStatus plus error text and errorCode, both defaulting to null.
 */
package ru.valrilix.api.qw.cards.models

public data class CardRenamingResult(
    val status: OperationStatus,
    val error: String? = null,
    val errorCode: String? = null
)
