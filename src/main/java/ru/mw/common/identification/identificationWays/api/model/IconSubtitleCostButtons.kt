/*
 * Serializable button data: icon, providers text and cost, each left null when its key is missing.
 */
package ru.mw.common.identification.identificationWays.api.model

import kotlinx.serialization.Serializable

@Serializable
data class IconSubtitleCostButtons(
    val buttonIcon: String? = null,
    val buttonProvidersText: String? = null,
    val buttonCost: String? = null,
)
