/*
 * Holds one serializable per-person limit in a currency, with its maximum, spent and remaining
 * amounts kept as strings; the interval may be null.
 */
package ru.mw.common.limits.model

import kotlinx.serialization.Serializable
import ru.mw.common.limits.api.dto.Interval
import ru.mw.common.base.apiModels.Currency

@Serializable
data class LimitForPersonDto(
    val currency: Currency,
    val rest: String,
    val max: String,
    val spent: String,
    val interval: Interval?,
    val type: LimitType
)
