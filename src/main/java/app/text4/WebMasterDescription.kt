/*
 * Wraps one text string under the JSON key "text".
 */
package app.text4

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Without ignoreUnknown, extra keys can make reading fail by default.
 */
data class WebMasterDescription(

    @JsonProperty("text")
    val text: String

)
