/*
 * Serializable request body that pairs a command identifier with a one-time password.
 */
package ru.mw.common.credit.claim.model.request

import kotlinx.serialization.Serializable

@Serializable
data class ConfirmApplicationRequestDto(
    val commandUid: String,
    val otp: String,
)
