/*
 * Carries five display strings from JSON: one for the priority-enabled state, and four for each
 * pairing of active or inactive with renewing or not renewing.
 */
package app.text4

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown keys are ignored when reading, and every field here is a non-null String.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class Settings(

    @JsonProperty("priorityEnabledText")
    val priorityEnabledText: String,

    @JsonProperty("activeAndRenewingText")
    val activeAndRenewingText: String,

    @JsonProperty("inactiveAndRenewingText")
    val inactiveAndRenewingText: String,

    @JsonProperty("activeAndNotRenewingText")
    val activeAndNotRenewingText: String,

    @JsonProperty("inactiveAndNotRenewingText")
    val inactiveAndNotRenewingText: String

)
