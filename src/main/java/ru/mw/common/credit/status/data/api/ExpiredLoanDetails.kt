/*
 * Models a loan's overdue state, its date plus overdue loan, interest and penalty amounts, as a
 * kotlinx serializable class that uses custom date and money serializers.
 */
package ru.mw.common.credit.status.data.api

import kotlinx.serialization.Serializable
import ru.mw.common.base.apiModels.Money
import ru.mw.common.base.apiModels.MoneySerializer
import unnamed.JustLocalDate
import unnamed.JustLocalDateSerializer

/**
 * Only overdueDate may be null; the three Money fields have no defaults.
 */
@Serializable
data class ExpiredLoanDetails(
    @Serializable(with = JustLocalDateSerializer::class)
    val overdueDate: JustLocalDate?,
    @Serializable(with = MoneySerializer::class)
    val overdueCurrentLoanAmount: Money,
    @Serializable(with = MoneySerializer::class)
    val overdueCurrentInterestAmount: Money,
    @Serializable(with = MoneySerializer::class)
    val penaltyAmount: Money
)
