/*
 * Jackson-mapped action payload with non-null type and uri strings; unknown fields are skipped and
 * nulls are omitted.
 */
package app.banner

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
data class MainBannerActionData (
        @JsonProperty(value = "type") val type: String,
        @JsonProperty(value = "uri") val uri: String
)
