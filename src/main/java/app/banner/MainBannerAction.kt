/*
 * Jackson-mapped banner action that pairs a type string with nullable MainBannerActionData and
 * ignores unknown JSON fields.
 */
package app.banner

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class MainBannerAction (

        @JsonProperty(value = "type") val type: String,
        @JsonProperty(value = "data") val data: MainBannerActionData?

)
