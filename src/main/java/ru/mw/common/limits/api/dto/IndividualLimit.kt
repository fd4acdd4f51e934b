/*
 * Serializable holder of a single Money limit, encoded through MoneySerializer.
 */
package ru.mw.common.limits.api.dto

import kotlinx.serialization.Serializable
import ru.mw.common.base.apiModels.Money
import ru.mw.common.base.apiModels.MoneySerializer

@Serializable
data class IndividualLimit (
    @Serializable(with = MoneySerializer::class)
    val limit: Money,
)
