/*
 * One schedule entry: a payment type and amount, with a nullable due date decoded by
 * JustLocalDateSerializer.
 */
package ru.mw.common.credit.status.data.api

import kotlinx.serialization.Serializable
import ru.mw.common.base.apiModels.Money
import unnamed.JustLocalDate
import unnamed.JustLocalDateSerializer

@Serializable
data class PaymentScheduleDetail(
    val type: PaymentType,
    val amount: Money,
    @Serializable(with = JustLocalDateSerializer::class) val payDate: JustLocalDate?
)
