/*
 * Holds one media entry of a story, read from JSON with unknown fields ignored and null fields
 * omitted when written.
 */
package app.banner

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class MainStoryMedia(
    @JsonProperty("type") val type: MediaType,
    @JsonProperty("url") val url: String
)
