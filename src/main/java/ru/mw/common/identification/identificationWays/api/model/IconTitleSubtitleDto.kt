/*
 * Serializable icon URL, title and subtitle, each left null when absent from the decoded input.
 */
package ru.mw.common.identification.identificationWays.api.model

import kotlinx.serialization.Serializable

@Serializable
data class IconTitleSubtitleDto(
    val iconUrlString: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
)
