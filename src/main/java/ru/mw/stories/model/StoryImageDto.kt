/*
 * Holds up to five image variants that Jackson reads from keys x1 through x4. Every field is null
 * by default, so any key can be missing.
 */
package ru.mw.stories.model

import com.fasterxml.jackson.annotation.JsonProperty

data class StoryImageDto(
        @JsonProperty("x1") val x1: String? = null,
        @JsonProperty("x15") val x15: String? = null,
        @JsonProperty("x2") val x2: String? = null,
        @JsonProperty("x3") val x3: String? = null,
        @JsonProperty("x4") val x4: String? = null
)
