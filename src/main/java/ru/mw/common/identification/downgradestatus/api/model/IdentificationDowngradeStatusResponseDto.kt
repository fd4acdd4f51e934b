/*
 * Serializable wrapper for one downgrade operation, encoded under the downgradeOperation key by
 * default.
 */
package ru.mw.common.identification.downgradestatus.api.model

import kotlinx.serialization.Serializable

@Serializable
data class IdentificationDowngradeStatusResponseDto(
    val downgradeOperation: IdentificationDowngradeOperationDto
)
