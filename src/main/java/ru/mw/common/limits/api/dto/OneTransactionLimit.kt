/*
 * Serializable wrapper holding the list of amount ranges for a single transaction.
 */
package ru.mw.common.limits.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class OneTransactionLimit(
    val amountRanges: List<AmountRange>
)
