/*
 * Serializable model of an optional icon URL, title and subtitle; any key missing from the input
 * decodes as null.
 */
package ru.mw.common.identification.simpleIdentWays.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class IconTitleSubtitleDto(
    @SerialName("iconUrlString") val iconUrlString: String? = null,
    @SerialName("title") val title: String? = null,
    @SerialName("subtitle") val subtitle: String? = null,
)
