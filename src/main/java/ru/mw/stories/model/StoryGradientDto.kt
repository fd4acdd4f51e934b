/*
 * Gradient settings read from JSON. start is non-null, while end and orientation are nullable, so
 * callers must handle their absence.
 */
package ru.mw.stories.model

import com.fasterxml.jackson.annotation.JsonProperty

data class StoryGradientDto(
        @JsonProperty("start") private val start: String,
        @JsonProperty("end") private val end: String?,
        @JsonProperty("orientation") private val orientation: GradientOrientation?
) {
    fun getEndValue() = end
    fun getOrientationValue() = orientation
    fun getStartValue() = start
}
