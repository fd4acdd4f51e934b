/*
 * Jackson reads each JSON name into the matching constant, and type gives each a separate number
 * from 1 to 3.
 */
package ru.mw.stories.model

import com.fasterxml.jackson.annotation.JsonProperty

enum class SlideLayout(val type: Int) {
    @JsonProperty("CONTENT_TOP")
    CONTENT_TOP(1),
    @JsonProperty("CONTENT_BOTTOM")
    CONTENT_BOTTOM(2),
    @JsonProperty("CONTENT_CENTER")
    CONTENT_CENTER(3)
}
