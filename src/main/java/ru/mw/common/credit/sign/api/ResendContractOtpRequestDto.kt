/*
 * Serializable request body carrying the command uid for requesting another contract OTP.
 */
package ru.mw.common.credit.sign.api

import kotlinx.serialization.Serializable

@Serializable
data class ResendContractOtpRequestDto(
    val commandUid: String
)
