/*
 * Serializable amount range for one provider in one currency, with both bounds kept as strings.
 */
package ru.mw.common.limits.api.dto

import kotlinx.serialization.Serializable
import ru.mw.common.base.apiModels.Currency

@Serializable
data class ProviderRange(
    val providerId: String,
    val currency: Currency,
    val minAmount: String,
    val maxAmount: String,
)
