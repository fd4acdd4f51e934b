/*
 * Jackson-mapped wrapper for a JSON object whose stories field holds the story list.
 */
package ru.mw.stories.model

import com.fasterxml.jackson.annotation.JsonProperty

data class StoriesListDto(
    @JsonProperty("stories") val stories: List<StoryDto>
)
