/*
 * Holds the display data for the loan-condition screen. Every field is nullable and defaults to
 * null, so a partial update can be built in which null means the view model keeps the previous
 * value for most fields.
 */
package ru.mw.common.credit.sign.condition

import ru.mw.common.base.apiModels.Money
import ru.mw.common.credit.sign.api.CreditConditionDto

data class SignConditionViewState(
        val isLoading: Boolean? = null,
        val loanSum: Money? = null,
        val overSum: Money? = null,
        val fullCost: Money? = null,
        val bankInterest: String? = null,
        val creditTime: Int? = null,
        val lastDate: String? = null,
        val pskInInterest: Float? = null,
        val conditions: List<CreditConditionDto>? = null,
        val maxLoanSum: Money? = null,
        val maxCreditTime: Int? = null,
        val hasAdditionalConditions: Boolean? = null
)
