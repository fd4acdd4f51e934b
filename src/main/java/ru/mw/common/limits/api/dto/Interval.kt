/*
 * Serializable date range with both bounds kept as unparsed strings, each required.
 */
package ru.mw.common.limits.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class Interval(
    val dateFrom: String,
    val dateTill: String
)
