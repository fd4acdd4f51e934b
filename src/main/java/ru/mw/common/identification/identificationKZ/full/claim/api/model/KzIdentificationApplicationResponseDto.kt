package ru.mw.common.identification.identificationKZ.full.claim.api.model

import kotlinx.serialization.Serializable

/**
 * Ответ при создании KzIdentificationApplicationRequestDto
 */
@Serializable
data class KzIdentificationApplicationResponseDto(
    val id: String
)
