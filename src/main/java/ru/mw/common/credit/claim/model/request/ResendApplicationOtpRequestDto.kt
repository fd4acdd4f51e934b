/*
 * Serializable request body that carries only the command identifier for an OTP resend.
 */
package ru.mw.common.credit.claim.model.request

import kotlinx.serialization.Serializable

@Serializable
data class ResendApplicationOtpRequestDto(
    val commandUid: String
)
