/*
 * Same shape as IdentificationWaysButtonsResponse, but both optional fields are
 * MultipleIconSubtitleCostButtons; fields missing from the payload decode as null.
 */
package ru.mw.common.identification.identificationWays.api.model

import kotlinx.serialization.Serializable

@Serializable
data class IdentificationWaysButtonsResponseV2(
        val onlineIdentification : MultipleIconSubtitleCostButtons? = null,
        val offlineIdentification : MultipleIconSubtitleCostButtons? = null
)
