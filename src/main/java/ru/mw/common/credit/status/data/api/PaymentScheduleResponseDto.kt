/*
 * Serializable wrapper whose only field is the list of payment schedule entries.
 */
package ru.mw.common.credit.status.data.api

import kotlinx.serialization.Serializable

@Serializable
data class PaymentScheduleResponseDto(
    val details: List<PaymentScheduleDetail>
)
