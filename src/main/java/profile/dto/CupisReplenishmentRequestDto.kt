/*
 * Request body with one required flag that turns replenishment on or off; Jackson ignores unknown
 * JSON fields when reading it.
 */
package profile.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
data class CupisReplenishmentRequestDto(
    @JsonProperty(value = "cupisReplenishmentEnabled")
    var cupisReplenishmentEnabled: Boolean
)
