/*
 * Serializable record of one limit for a person: currency, rest, max and spent amounts as strings,
 * an optional interval and a type.
 */
package ru.mw.common.limits.api.dto

import kotlinx.serialization.Serializable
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
