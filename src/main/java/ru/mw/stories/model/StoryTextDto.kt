/*
 * Jackson-mapped text styling with every field nullable; the size is read from the font-size key.
 */
package ru.mw.stories.model

import com.fasterxml.jackson.annotation.JsonProperty

data class StoryTextDto(
    @JsonProperty("text") val text: String?,
    @JsonProperty("color") val color: String?,
    @JsonProperty("font-size") val fontSize: Int?
)
