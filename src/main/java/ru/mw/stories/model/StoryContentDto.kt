/*
 * Wraps a story's slides from the JSON "slides" field and returns that list as it is.
 */
package ru.mw.stories.model

import com.fasterxml.jackson.annotation.JsonProperty

data class StoryContentDto(
        @JsonProperty("slides") private val slides: List<StorySlideDto>
) {
    fun getSlideList(): List<StorySlideDto> {
        return slides
    }
}
