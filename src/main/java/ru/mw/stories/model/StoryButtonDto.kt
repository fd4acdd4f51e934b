/*
 * A Jackson-bound story button. Every field is nullable, so callers must handle a missing style,
 * size, text or URL.
 */
package ru.mw.stories.model

import com.fasterxml.jackson.annotation.JsonProperty

data class StoryButtonDto(
        @JsonProperty("style") private val style: ButtonStyle?,
        @JsonProperty("size") private val size: ButtonSize?,
        @JsonProperty("text") private val text: String?,
        @JsonProperty("url") private val url: String?
) {
    fun getSizeValue() = size
    fun getStyleValue() = style
    fun getTextValue() = text
    fun getUrlValue() = url
}
