/*
 * Serializable model for the token response, a single required token string.
 */
package ru.mw.common.identification.identificationWays.api.KZIdentToken

import kotlinx.serialization.Serializable

@Serializable
data class TokenResponseDto(
    val token: String
)
