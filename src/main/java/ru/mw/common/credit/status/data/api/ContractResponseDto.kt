/*
 * Holds one credit contract as a serializable data class: its amounts, dates, rates, payment
 * schedule and closing details, plus a message for display. Money and date fields are decoded
 * through their own serializers rather than the default ones.
 */
package ru.mw.common.credit.status.data.api

import kotlinx.serialization.Serializable
import ru.mw.common.base.apiModels.Money
import ru.mw.common.base.apiModels.MoneySerializer
import unnamed.JustLocalDate
import unnamed.JustLocalDateSerializer
import unnamed.JustLocalDateTime
import unnamed.JustLocalDateTimeSerializer

/**
 * Every property is nullable, so an explicit JSON null for any of them decodes without error; the
 * nested schedule, overdue-details and closing-reason types must themselves be serializable for
 * this class to compile.
 */
@Serializable
data class ContractResponseDto(
    val contractNumber: String?,
    @Serializable(with = JustLocalDateTimeSerializer::class)
    val createdDate: JustLocalDateTime?,

    @Serializable(with = MoneySerializer::class)
    val loanAmount: Money?,
    @Serializable(with = MoneySerializer::class)
    val creditPlusInterestAmountLastDay: Money?,
    @Serializable(with = MoneySerializer::class)
    val creditPlusInterestAmountToday: Money?,
    @Serializable(with = MoneySerializer::class)
    val interestAmount: Money?,    // сумма процентов

    val creditPeriodDays: Int?,
    val pskInInterest: Float?,
    val interestRateDay: Float?,

    val paymentSchedule: PaymentScheduleResponseDto?,

    @Serializable(with = JustLocalDateTimeSerializer::class)
    val signedDate: JustLocalDateTime?,

    @Serializable(with = JustLocalDateTimeSerializer::class)
    val activatedDate: JustLocalDateTime?,
    @Serializable(with = JustLocalDateSerializer::class)
    val planCloseDate: JustLocalDate?,
    @Serializable(with = JustLocalDateSerializer::class)
    val closeDate: JustLocalDate?,

    val expiredLoanDetails: ExpiredLoanDetails?, // кредит просрочен
    val closingReason: ContractClosingReason?,

    // данные для показа для UI
    val errorUserMessage: String?
)
