/*
 * Holds one minimal-income rule: an employment type paired with the lowest accepted income and an
 * optional user message.
 */
package ru.mw.common.credit.claim.model.response

import kotlinx.serialization.Serializable
import ru.mw.common.base.apiModels.Money
import ru.mw.common.base.apiModels.MoneySerializer
import ru.mw.common.credit.claim.model.data.EmploymentType

/**
 * minimalIncome is read through MoneySerializer, and userMessage stays null when absent.
 */
@Serializable
data class MinimalIncomeRuleDto(
        val employmentType : EmploymentType,
        @Serializable(with = MoneySerializer::class)
        val minimalIncome : Money,
        val userMessage : String? = null
)
