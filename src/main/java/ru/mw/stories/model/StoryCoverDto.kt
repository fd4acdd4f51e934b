/*
 * A story cover read from JSON with a title, an image and a flag for whether to draw a gradient.
 * All three are non-null and are read through the getters.
 */
package ru.mw.stories.model

import com.fasterxml.jackson.annotation.JsonProperty

data class StoryCoverDto(
        @JsonProperty("title") private val title: String,
        @JsonProperty("image") private val image: StoryImageDto,
        @JsonProperty("gradient") private val gradient: Boolean

) {
    fun getHasGradient(): Boolean {
        return gradient
    }

    fun getImageValue(): StoryImageDto {
        return image
    }

    fun getTitleValue(): String {
        return title
    }
}
