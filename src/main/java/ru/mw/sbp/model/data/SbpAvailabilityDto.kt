/*
 * Jackson-mapped availability flag with an optional reason. Unknown JSON fields are ignored, and a
 * null reason is left out when serialized.
 */
package ru.mw.sbp.model.data

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
data class SbpAvailabilityDto(
    @param:JsonProperty(value = "available")
    val available: Boolean,
    @param:JsonProperty(value = "reason")
    val reason: String?
)
