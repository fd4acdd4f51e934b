/*
 * Kotlinx-serializable response with optional online and offline identification buttons; a field
 * missing from the payload decodes as null.
 */
package ru.mw.common.identification.identificationWays.api.model

import kotlinx.serialization.Serializable

@Serializable
data class IdentificationWaysButtonsResponse(
        val onlineIdentification : IconSubtitleCostButtons? = null,
        val offlineIdentification : IconSubtitleCostButtons? = null
)
