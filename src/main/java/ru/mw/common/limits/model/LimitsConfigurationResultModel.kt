/*
 * Serializable outcome of a limit configuration: period type, amount and result. Money needs
 * MoneySerializer, declared on the field, to be serialized.
 */
package ru.mw.common.limits.model

import kotlinx.serialization.Serializable
import ru.mw.common.base.apiModels.Money
import ru.mw.common.base.apiModels.MoneySerializer
import ru.mw.common.limits.api.dto.IndividualPersonLimitPeriodType
import ru.mw.common.limits.configuration.LimitConfigurationResult

@Serializable
data class LimitsConfigurationResultModel(
    val limitType: IndividualPersonLimitPeriodType,
    @Serializable(with = MoneySerializer::class)
    val limitValue: Money,
    val limitConfigurationResult: LimitConfigurationResult,
)
