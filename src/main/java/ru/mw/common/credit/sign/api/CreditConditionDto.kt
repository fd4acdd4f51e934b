package ru.mw.common.credit.sign.api

import kotlinx.serialization.Serializable
import ru.mw.common.base.apiModels.Money
import ru.mw.common.base.apiModels.MoneySerializer
import unnamed.JustLocalDate
import unnamed.JustLocalDateSerializer

/**
 * Fields defaulting to null may be left out of the payload. creditLoad has no default, so its key
 * must be present even when null, or decoding fails. Money and date fields are decoded only
 * through their named serializers.
 */
@Serializable
data class CreditConditionDto(
    val uid: String,
    val applicationUid: String,
    val product: ProductDto,
    // получаемая сумма
    @Serializable(with = MoneySerializer::class)
    val amount: Money,
    val interestRate: Float, // Процентная ставка
    // срок кредита
    val period: PayPeriodDto,
    // Кредитная нагрузка
    val creditLoad: Float?,
    //*** interestAmount Начисленные проценты
    @Serializable(with = MoneySerializer::class)
    val interestAmount: Money? = null,
    //*** creditPlusInterestAmountLastDay Остаток основного долга плюс начисленные проценты на сегодня
    @Serializable(with = MoneySerializer::class)
    val creditPlusInterestAmountLastDay: Money? = null,
    //*** interestRateDay Ставка вознаграждения в день
    val interestRateDay: Float? = null,
    // Планируемая дата закрытия действия кредита
    @Serializable(with = JustLocalDateSerializer::class)
    val planCloseDate: JustLocalDate? = null,
    val isWished: Boolean? = null,
)
