/*
 * Serializable button data with an optional icon list, provider text and cost, each null by
 * default.
 */
package ru.mw.common.identification.identificationWays.api.model

import kotlinx.serialization.Serializable

@Serializable
data class MultipleIconSubtitleCostButtons(
    val buttonIcons: List<String>? = null,
    val buttonProvidersText: String? = null,
    val buttonCost: String? = null
)
