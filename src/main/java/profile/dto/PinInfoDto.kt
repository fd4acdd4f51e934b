/*
 * Jackson data holder with one flag telling whether a pin is used.
 */
package profile.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown keys are ignored, so a fuller pin object still reads into this flag.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class PinInfoDto(
    @JsonProperty("isPinUsed") val isPinUsed: Boolean
)
