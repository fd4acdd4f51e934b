/*
 * Wraps the application returned after a resend under one application field.
 */
package ru.mw.common.credit.claim.model.response

import kotlinx.serialization.Serializable

@Serializable
data class ResendApplicationResponseDto(
    val application : ApplicationResponseDto
)
