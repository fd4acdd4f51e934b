/*
 * Wraps one description string under the JSON key "description".
 */
package app.text4

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Without ignoreUnknown, extra JSON keys make reading fail under Jackson's default configuration.
 */
data class PriorityDescription(

    @JsonProperty("description")
    val description: String

)
