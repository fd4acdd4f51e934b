/*
 * Serializable spin count with an optional superFinal that decodes to null when absent.
 */
package ru.mw.common.fortune.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class ValvaTroResponseDto(
    val spinsCount: Int,
    val superFinal: SuperFinalDto? = null
)
