/*
 * Wraps the minimal-income rules under one data field for serialization.
 */
package ru.mw.common.credit.claim.model.response

import kotlinx.serialization.Serializable

@Serializable
data class MinimalIncomeRulesListDto(
    val data : List<MinimalIncomeRuleDto>
)
