/*
 * Holds the four texts of an identification alert read from JSON. Snake_case keys map to
 * properties, unknown keys are skipped, and null properties are left out when written.
 */
package di.singleton

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class BoostIdentDescription(
        @param:JsonProperty("title") val title: String,
        @param:JsonProperty("description") val description: String,
        @param:JsonProperty("primary_button") val primaryButton: String,
        @param:JsonProperty("secondary_button") val secondaryButton: String)
