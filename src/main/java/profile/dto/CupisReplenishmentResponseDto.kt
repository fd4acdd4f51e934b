/*
 * Response body reporting whether replenishment is enabled; Jackson skips unknown incoming fields
 * and leaves out null ones when writing.
 */
package profile.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
data class CupisReplenishmentResponseDto(
    @JsonProperty(value = "cupisReplenishmentEnabled")
    var cupisReplenishmentEnabled: Boolean
)
