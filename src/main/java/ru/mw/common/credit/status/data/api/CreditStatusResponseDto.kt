/*
 * Common base for credit status replies, encoded and decoded by CreditStatusResponseDtoSerializer
 * instead of a generated serializer.
 */
package ru.mw.common.credit.status.data.api

import kotlinx.serialization.Serializable

@Serializable(with = CreditStatusResponseDtoSerializer::class)
sealed class CreditStatusResponseDto {
    abstract val status: String
    abstract val userMessage: String
    abstract val details: String?
}
