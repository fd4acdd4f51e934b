/*
 * One story read from JSON. The repositories use id for deduplication and viewed checks and
 * priority for ordering, where smaller comes first. Content stays a raw string.
 */
package ru.mw.stories.model

import com.fasterxml.jackson.annotation.JsonProperty

data class StoryDto(
        @JsonProperty("id") private val id: Long,
        @JsonProperty("priority") private val priority: Long,
        @JsonProperty("cover") private val cover: StoryCoverDto,
        @JsonProperty("content") private val content: String
) {
    fun getContentValue(): String = content

    fun getCoverValue(): StoryCoverDto = cover

    fun getIdValue() = id

    fun getPriorityValue() = priority
}
