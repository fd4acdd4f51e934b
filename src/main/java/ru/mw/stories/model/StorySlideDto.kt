/*
 * Describes one story slide as Jackson reads it. The layout, duration, background and gradient
 * flag have no defaults. The background image, main image, icon, four text parts and button can
 * each be left null.
 */
package ru.mw.stories.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The JSON key background-image maps to backgroundImage. Because the four fields without defaults
 * come first, a Kotlin caller must supply them before naming any optional field.
 */
data class StorySlideDto(
        @JsonProperty("layout") val layout: SlideLayout,
        @JsonProperty("duration") val duration: Int,
        @JsonProperty("background") val background: StoryGradientDto,
        @JsonProperty("background-image") val backgroundImage: StoryImageDto? = null,
        @JsonProperty("image") val image: StoryImageDto? = null,
        @JsonProperty("gradient") val gradient: Boolean,
        @JsonProperty("icon") val icon: StoryImageDto? = null,
        @JsonProperty("title") val title: StoryTextDto? = null,
        @JsonProperty("subtitle") val subtitle: StoryTextDto? = null,
        @JsonProperty("body") val body: StoryTextDto? = null,
        @JsonProperty("hint") val hint: StoryTextDto? = null,
        @JsonProperty("button") val button: StoryButtonDto? = null
)
