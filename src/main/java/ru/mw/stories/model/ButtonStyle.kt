/*
 * Colour styles a story button may carry, each read from its identical JSON string.
 */
package ru.mw.stories.model

import com.fasterxml.jackson.annotation.JsonProperty

enum class ButtonStyle {
    @JsonProperty("ORANGE")
    ORANGE,
    @JsonProperty("WHITE")
    WHITE
}
