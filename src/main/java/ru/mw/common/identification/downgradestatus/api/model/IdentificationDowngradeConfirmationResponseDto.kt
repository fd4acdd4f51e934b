/*
 * Serializable response that carries only the downgrade operation identifier as a non-null string.
 */
package ru.mw.common.identification.downgradestatus.api.model

import kotlinx.serialization.Serializable

@Serializable
data class IdentificationDowngradeConfirmationResponseDto(
    val downgradeOperationId: String
)
