/*
 * Holds the PAYDAY_LOAN tariff's allowed credit range, with both Money bounds read and written
 * through MoneySerializer.
 */
package ru.mw.common.credit.status.data.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.mw.common.base.apiModels.Money
import ru.mw.common.base.apiModels.MoneySerializer

@Serializable
@SerialName("PAYDAY_LOAN")
data class PayDayLoanTariffResponseDto(
    @Serializable(with = MoneySerializer::class)
    val minCreditAmount: Money,

    @Serializable(with = MoneySerializer::class)
    val maxCreditAmount: Money
) : TariffResponseDto() {

    override val product: String = "PAYDAY_LOAN"
}
