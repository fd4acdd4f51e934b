/*
 * Describes whether a mobile PIN is used, when it last changed and when it must next change; both
 * times stay raw strings, so no date parsing happens here.
 */
package profile.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
data class MobilePinInfoDto(
    @JsonProperty(value = "isMobilePinUsed")
    val isMobilePinUsed: Boolean,

    @JsonProperty(value = "lastMobilePinChange")
    val lastMobilePinChange: String,

    @JsonProperty(value = "nextMobilePinChange")
    val nextMobilePinChange: String,
)
