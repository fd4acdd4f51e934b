/*
 * Serializable response that holds the downgrade operation identifier and a confirmation
 * identifier, which may be null.
 */
package ru.mw.common.identification.downgradestatus.api.model

import kotlinx.serialization.Serializable

@Serializable
data class IdentificationDowngradeInitiateResponseDto(
    val downgradeOperationId: String,
    val confirmationId: String?
)
