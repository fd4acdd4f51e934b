/*
 * Serializable pair of a downgrade operation's identifier and its DowngradeStatus value.
 */
package ru.mw.common.identification.downgradestatus.api.model

import kotlinx.serialization.Serializable

@Serializable
data class IdentificationDowngradeOperationDto(
    val downgradeOperationId: String,
    val status: DowngradeStatus
)
