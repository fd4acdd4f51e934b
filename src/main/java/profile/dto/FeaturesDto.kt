/*
 * Holds one entry of a contract's features list, keeping its id, value and start and end dates.
 */
package profile.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Dates stay unparsed strings, so any format checks fall to callers.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class FeaturesDto(
    @JsonProperty("featureId")
    val featureId: Long?,

    @JsonProperty("featureValue")
    val featureValue: String?,

    @JsonProperty("startDate")
    val startDate: String?,

    @JsonProperty("endDate")
    val endDate: String?,
)
