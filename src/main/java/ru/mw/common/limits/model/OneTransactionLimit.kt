/*
 * Wraps a list of amount ranges in one serializable type.
 */
package ru.mw.common.limits.model

import kotlinx.serialization.Serializable
import ru.mw.common.limits.api.dto.AmountRange

@Serializable
data class OneTransactionLimit (
    val amountRanges: List<AmountRange>,
)
