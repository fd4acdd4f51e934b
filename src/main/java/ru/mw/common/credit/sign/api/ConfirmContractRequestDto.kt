/*
 * Serializable request body pairing a command identifier with a one-time password.
 */
package ru.mw.common.credit.sign.api

import kotlinx.serialization.Serializable

@Serializable
data class ConfirmContractRequestDto(
    val commandUid: String,
    val otp: String
)
