/*
 * Serializable request body that gives the identification level as a plain string.
 */
package ru.mw.common.identification.downgradestatus.api.model

import kotlinx.serialization.Serializable

@Serializable
data class IdentificationDowngradeInitiateRequestDto(
    val identificationLevel: String
)
