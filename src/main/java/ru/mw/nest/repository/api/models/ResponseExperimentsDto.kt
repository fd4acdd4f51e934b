/*
 * Response wrapper whose experiments array elements are each decoded by ExperimentDto's name-based
 * subtype rules.
 */
package ru.mw.nest.repository.api.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ResponseExperimentsDto(
        @JsonProperty("experiments") val experiments: List<ExperimentDto>
)
