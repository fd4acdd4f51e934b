/*
 * Serializable request carrying a required operation id, with a nullable otp and a nullable
 * confirmation id.
 */
package ru.mw.common.cards.brabeNor.api

import kotlinx.serialization.Serializable

@Serializable
public data class CreateAliasRequest(
    val operationId: String,
    val otp: String?,
    val confirmationId: String?
)
