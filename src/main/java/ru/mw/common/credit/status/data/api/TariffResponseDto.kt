/*
 * Sealed base for tariff responses exposing a product string, serialized through
 * PayDayLoanTariffResponseDtoSerializer.
 */
package ru.mw.common.credit.status.data.api

import kotlinx.serialization.Serializable

@Serializable(with = PayDayLoanTariffResponseDtoSerializer::class)
sealed class TariffResponseDto {
    abstract val product: String
}
