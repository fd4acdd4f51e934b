/*
 * Serializable holder for two ProviderRange values, stored as providerRangeTo and
 * providerRangeFrom.
 */
package ru.mw.common.limits.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class AmountRange(
    val providerRangeTo: ProviderRange,
    val providerRangeFrom: ProviderRange,
)
