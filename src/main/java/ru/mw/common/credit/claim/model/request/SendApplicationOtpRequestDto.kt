/*
 * Serializable request body that carries only a command uid string.
 */
package ru.mw.common.credit.claim.model.request

import kotlinx.serialization.Serializable

@Serializable
data class SendApplicationOtpRequestDto(
    val commandUid: String
)
