/*
 * Serializable request body carrying the command uid for requesting a contract OTP.
 */
package ru.mw.common.credit.sign.api

import kotlinx.serialization.Serializable

@Serializable
data class SendContractOtpRequestDto(
    val commandUid: String
)
